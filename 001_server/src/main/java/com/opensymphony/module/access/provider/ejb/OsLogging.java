package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsLogging.
 */
public interface OsLogging extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getUsername();

    /**
     * @ejb.interface-method
     */
    public void setUsername(java.lang.String username);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getRealm();

    /**
     * @ejb.interface-method
     */
    public void setRealm(java.lang.String realm);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getLogindate();

    /**
     * @ejb.interface-method
     */
    public void setLogindate(java.lang.Long logindate);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getSuccess();

    /**
     * @ejb.interface-method
     */
    public void setSuccess(java.lang.Long success);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getMessage();

    /**
     * @ejb.interface-method
     */
    public void setMessage(java.lang.String message);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getExpectedLogoutdate();

    /**
     * @ejb.interface-method
     */
    public void setExpectedLogoutdate(java.lang.Long expectedLogoutdate);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getLogoutdate();

    /**
     * @ejb.interface-method
     */
    public void setLogoutdate(java.lang.Long logoutdate);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getLogoutRealm();

    /**
     * @ejb.interface-method
     */
    public void setLogoutRealm(java.lang.String logoutRealm);
}
