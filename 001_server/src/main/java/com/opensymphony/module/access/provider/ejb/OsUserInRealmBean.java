package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * A user of a realm (application); isEnabled above 0 allows the user in the realm.
 *
 * @ejb.bean   name="OsUserInRealm"
 *             type="CMP"
 *             local-jndi-name="ejb/OsUserInRealm"
 *             abstract-schema-name="OsUserInRealm"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.OsUserInRealmBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.OsUserInRealm"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.OsUserInRealmHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsUserInRealmBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence; isEnabled is left to the caller. Returns null: the
     * container takes the key from the id field.
     */
    public java.lang.Long ejbCreate(java.lang.String username, java.lang.String realm)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "OsUserInRealm";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setUsername(username);
        setRealm(realm);
        return null;
    }

    public void ejbPostCreate(java.lang.String username, java.lang.String realm)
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
     * @ejb.persistence column-name="USERNAME"
     */
    public abstract void setUsername(java.lang.String username);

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
    public abstract java.lang.String getUsername();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getRealm();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getIsEnabled();
}
