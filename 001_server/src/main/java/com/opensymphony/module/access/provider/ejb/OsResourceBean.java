package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * A resource of a realm: its key, its description and the access levels it offers.
 *
 * @ejb.bean   name="Resource"
 *             type="CMP"
 *             local-jndi-name="ejb/Resource"
 *             abstract-schema-name="Resource"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.OsResourceBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.OsResource"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.OsResourceHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsResourceBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence. Returns null: the container takes the key from the id
     * field.
     */
    public java.lang.Long ejbCreate(java.lang.String realm, java.lang.String resourcekey, java.lang.String description, java.lang.String availaccess)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "Resource";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setRealm(realm);
        setResourcekey(resourcekey);
        setDescription(description);
        setAvailaccess(availaccess);
        return null;
    }

    public void ejbPostCreate(java.lang.String realm, java.lang.String resourcekey, java.lang.String description, java.lang.String availaccess)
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
     * @ejb.persistence column-name="RESOURCEKEY"
     */
    public abstract void setResourcekey(java.lang.String resourcekey);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="DESCRIPTION"
     */
    public abstract void setDescription(java.lang.String description);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="AVAILACCESS"
     */
    public abstract void setAvailaccess(java.lang.String availaccess);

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
    public abstract java.lang.String getResourcekey();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getDescription();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getAvailaccess();
}
