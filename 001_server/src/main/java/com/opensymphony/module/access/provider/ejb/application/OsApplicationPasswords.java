package com.opensymphony.module.access.provider.ejb.application;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsApplicationPasswords.
 *
 */
public interface OsApplicationPasswords extends EJBLocalObject {
	
	/**
	 * Set the id of the application
     *
     * @ejb.interface-method
	 */
	public void setId(Long id);
	
	/**
     * Get the id of the application
     *
     * @ejb.interface-method
	 */
	public Long getId();
	
	/**
     * Set the name of the application
     *
     * @ejb.interface-method
	 */
	public void setName(String name);
	
	/**
     * Get the name of the application
     *
     * @ejb.interface-method
	 */
	public String getName();
	
	/**
     * Set the password of the application
     *
     * @ejb.interface-method
	 */
	public void setPassword(String password);
	
	/**
     * Get the password of the application
     *
     * @ejb.interface-method
	 */
	public String getPassword();

}
