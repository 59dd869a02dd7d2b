package com.opensymphony.module.access.provider.ejb.admin;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsLastlogin.
 */
public interface OsLastlogin extends EJBLocalObject {

    /**
     * Set the ID of this entry.
     *
     * @ejb.interface-method
     */
    public void setId(Long id);

    /**
     * Get the ID of this entry.
     *
     * @ejb.interface-method
     */
    public Long getId();

    /**
     * Set the user's name.
     *
     * @ejb.interface-method
     */
    public void setUsername(java.lang.String username);

    /**
     * Get the user's name.
     *
     * @ejb.interface-method
     */
    public java.lang.String getUsername();

    /**
     * Set the application.
     *
     * @ejb.interface-method
     */
    public void setApplication(java.lang.String application);

    /**
     * Get the application.
     *
     * @ejb.interface-method
     */
    public java.lang.String getApplication();

    /**
     * Set the last time of the user's logins.
     *
     * @ejb.interface-method
     */
    public void setLastlogin(Long lastlogin);

    /**
     * Get the last time of the user's logins.
     *
     * @ejb.interface-method
     */
    public Long getLastlogin();


}
