/*
 * Container-managed entity for a per-user login record. ejbCreate draws a numeric id from the
 * inherited sequence helper and stores the user name. The container persists id, user name,
 * application and last-login time through the abstract accessors mapped to the ID, USERNAME,
 * APPLICATION and LASTLOGIN columns. Application and last-login time are not set at creation;
 * callers fill them in later through the local interface setters.
 */
package com.opensymphony.module.access.provider.ejb.admin;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

import javax.ejb.EntityContext;

/**
 * The Entity Bean representation for the <code>OsLastlogin</code> table in the jboss database.
 *
 * @ejb.bean   name="OsLastlogin"
 *             type="CMP"
 *             local-jndi-name="ejb/OsLastlogin"
 *             abstract-schema-name="OsLastlogin"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.admin.OsLastloginBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.admin.OsLastlogin"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.admin.OsLastloginHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 *
 * @jboss.container-configuration name="JadminContainerConfiguration"
 * @jboss.entity-command name="hsqldb-fetch-key"
 *
 * @weblogic.enable-call-by-reference True
 */

public abstract class OsLastloginBean extends EntityAdapter {
    /**
     * Holds the container's context; unsetEntityContext drops the reference, and this class does
     * not read it.
     */
    EntityContext entityContext;

    /**
     * Sets the inherited sequenceName before calling nextLong(), so the id is drawn under that
     * name. Returning null is how a CMP ejbCreate works: the container takes the key from the id
     * field.
     */
    public java.lang.Long ejbCreate(java.lang.String username)
            throws javax.ejb.CreateException {
        sequenceName = "OsLastloginBean";
        try {
            setId(new Long(nextLong()));
            setUsername(username);
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }

    }

    /**
     * Required counterpart to ejbCreate with the same parameter list; nothing is left to do once
     * the entity exists.
     */
    public void ejbPostCreate(java.lang.String username)
            throws javax.ejb.CreateException {
    }

    public void ejbRemove() throws javax.ejb.RemoveException {

    }

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="ID"
     * @ejb.pk-field
     * @ejb.value-object match="private"
     */
    public abstract void setId(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="USERNAME"
     * @ejb.value-object match="private"
     */
    public abstract void setUsername(java.lang.String username);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="APPLICATION"
     * @ejb.value-object match="private"
     */
    public abstract void setApplication(java.lang.String application);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="LASTLOGIN"
     * @ejb.value-object match="private"
     */
    public abstract void setLastlogin(java.lang.Long lastlogin);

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
    public abstract java.lang.String getApplication();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getLastlogin();

    /**
     * Empty because the container itself moves the abstract fields to and from the table.
     */
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Drops the context reference when the container takes the instance out of service.
     */
    public void unsetEntityContext() {
        entityContext = null;
    }


}
