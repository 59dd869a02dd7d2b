package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * A user who administers a realm (application).
 *
 * @ejb.bean   name="OsAdmins"
 *             type="CMP"
 *             local-jndi-name="ejb/OsAdmins"
 *             abstract-schema-name="OsAdmins"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.OsAdminsBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.OsAdmins"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.OsAdminsHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsAdminsBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence. Returns null: the container takes the key from the id
     * field.
     */
    public java.lang.Long ejbCreate(java.lang.String realm, java.lang.String username)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "OsAdmins";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setRealm(realm);
        setUsername(username);
        return null;
    }

    public void ejbPostCreate(java.lang.String realm, java.lang.String username)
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
     * @ejb.persistence column-name="USERNAME"
     */
    public abstract void setUsername(java.lang.String username);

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
    public abstract java.lang.String getUsername();
}
