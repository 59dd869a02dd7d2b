package com.opensymphony.module.user.provider.ejb.entity.login;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * The count of failed logins of a user and the ip address of the last one.
 *
 * @ejb.bean   name="OsLoginFailures"
 *             type="CMP"
 *             local-jndi-name="ejb/OsLoginFailures"
 *             abstract-schema-name="OsLoginFailures"
 *             impl-class-name="com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailuresBean"
 *             local-class="com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailures"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailuresHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsLoginFailuresBean extends EntityAdapter {

    /**
     * A row is created at a user's first failed login, so the count starts at 1. The id is drawn
     * from the sequence. Returns null: the container takes the key from the id field.
     */
    public java.lang.Long ejbCreate(java.lang.String name, java.lang.String ipAddress)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "OsLoginFailures";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setName(name);
        setIpAddress(ipAddress);
        setLoginfailures(new Long(1));
        return null;
    }

    public void ejbPostCreate(java.lang.String name, java.lang.String ipAddress)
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
     * @ejb.persistence column-name="LOGINFAILURES"
     */
    public abstract void setLoginfailures(java.lang.Long loginfailures);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="IPADDRESS"
     */
    public abstract void setIpAddress(java.lang.String ipAddress);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getName();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getLoginfailures();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getIpAddress();
}
