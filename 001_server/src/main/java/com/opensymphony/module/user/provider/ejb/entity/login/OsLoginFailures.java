package com.opensymphony.module.user.provider.ejb.entity.login;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsLoginFailures.
 */
public interface OsLoginFailures extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getName();

    /**
     * @ejb.interface-method
     */
    public void setName(java.lang.String name);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getLoginfailures();

    /**
     * @ejb.interface-method
     */
    public void setLoginfailures(java.lang.Long loginfailures);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getIpAddress();

    /**
     * @ejb.interface-method
     */
    public void setIpAddress(java.lang.String ipAddress);
}
