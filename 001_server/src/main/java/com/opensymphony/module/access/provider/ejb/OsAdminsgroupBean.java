package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * A group whose members administer a realm (application).
 *
 * @ejb.bean   name="OsAdminsgroup"
 *             type="CMP"
 *             local-jndi-name="ejb/OsAdminsgroup"
 *             abstract-schema-name="OsAdminsgroup"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.OsAdminsgroupBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.OsAdminsgroup"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.OsAdminsgroupHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsAdminsgroupBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence. Returns null: the container takes the key from the id
     * field.
     */
    public java.lang.Long ejbCreate(java.lang.String realm, java.lang.String groupname)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "OsAdminsgroup";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setRealm(realm);
        setGroupname(groupname);
        return null;
    }

    public void ejbPostCreate(java.lang.String realm, java.lang.String groupname)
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
     * @ejb.persistence column-name="REALM"
     */
    public abstract void setRealm(java.lang.String realm);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="GROUPNAME"
     */
    public abstract void setGroupname(java.lang.String groupname);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getRealm();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getGroupname();
}
