package com.opensymphony.module.user.provider.ejb.entity;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * A group of the user module; its members are the OsMembership rows of its name.
 *
 * @ejb.bean   name="OsGroup"
 *             type="CMP"
 *             local-jndi-name="ejb/OsGroup"
 *             abstract-schema-name="OsGroup"
 *             impl-class-name="com.opensymphony.module.user.provider.ejb.entity.OsGroupBean"
 *             local-class="com.opensymphony.module.user.provider.ejb.entity.OsGroup"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.user.provider.ejb.entity.OsGroupHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsGroupBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence. Returns null: the container takes the key from the id
     * field.
     */
    public java.lang.Long ejbCreate(java.lang.String name)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "OsGroup";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setName(name);
        return null;
    }

    public void ejbPostCreate(java.lang.String name)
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
     * @ejb.persistence column-name="NAME"
     */
    public abstract void setName(java.lang.String name);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getName();
}
