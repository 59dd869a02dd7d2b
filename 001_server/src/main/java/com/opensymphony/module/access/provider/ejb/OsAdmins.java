package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsAdmins.
 */
public interface OsAdmins extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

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
    public java.lang.String getUsername();

    /**
     * @ejb.interface-method
     */
    public void setUsername(java.lang.String username);
}
