package com.opensymphony.module.user.provider.ejb.entity;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * The membership of a user in a group of the user module, kept by the two names.
 *
 * @ejb.bean   name="OsMembership"
 *             type="CMP"
 *             local-jndi-name="ejb/OsMembership"
 *             abstract-schema-name="OsMembership"
 *             impl-class-name="com.opensymphony.module.user.provider.ejb.entity.OsMembershipBean"
 *             local-class="com.opensymphony.module.user.provider.ejb.entity.OsMembership"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.user.provider.ejb.entity.OsMembershipHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsMembershipBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence. Returns null: the container takes the key from the id
     * field.
     */
    public java.lang.Long ejbCreate(java.lang.String userName, java.lang.String groupName)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "OsMembership";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setUserName(userName);
        setGroupName(groupName);
        return null;
    }

    public void ejbPostCreate(java.lang.String userName, java.lang.String groupName)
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
    public abstract void setUserName(java.lang.String userName);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="GROUPNAME"
     */
    public abstract void setGroupName(java.lang.String groupName);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getUserName();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getGroupName();
}
