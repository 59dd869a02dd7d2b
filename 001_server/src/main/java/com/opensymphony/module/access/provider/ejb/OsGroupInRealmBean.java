package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * A group of a realm (application); isEnabled above 0 allows the group's members in the realm.
 *
 * @ejb.bean   name="OsGroupInRealm"
 *             type="CMP"
 *             local-jndi-name="ejb/OsGroupInRealm"
 *             abstract-schema-name="OsGroupInRealm"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.OsGroupInRealmBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.OsGroupInRealm"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.OsGroupInRealmHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsGroupInRealmBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence; isEnabled is left to the caller. Returns null: the
     * container takes the key from the id field.
     */
    public java.lang.Long ejbCreate(java.lang.String groupname, java.lang.String realm)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "OsGroupInRealm";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setGroupname(groupname);
        setRealm(realm);
        return null;
    }

    public void ejbPostCreate(java.lang.String groupname, java.lang.String realm)
            throws javax.ejb.CreateException {
    }

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="ID"
     * @ejb.pk-field
     */
    public abstract void setId(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="GROUPNAME"
     */
    public abstract void setGroupname(java.lang.String groupname);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="REALM"
     */
    public abstract void setRealm(java.lang.String realm);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="ISENABLED"
     */
    public abstract void setIsEnabled(java.lang.Long isEnabled);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getGroupname();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getRealm();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getIsEnabled();
}
