package com.opensymphony.module.access.provider.ejb.admin;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsUserChangepassword.
 */
public interface OsUserChangepassword extends EJBLocalObject {

    /**
     * Get the user's name.
     *
     * @ejb.interface-method
     */
    public String getUsername();

    /**
     * Set the user's name.
     *
     * @ejb.interface-method
     */
    public void setUsername(String username);

}
