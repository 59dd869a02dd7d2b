package com.opensymphony.module.access.provider.ejb.application;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsApplicationPasswords.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswordsHome"
 *
 */

public interface OsApplicationPasswordsHome extends EJBLocalHome {
    /**
     * @ejb.create-method 
     * @ejb.interface-method
     */
	public com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswords create(
	    String name,
        String password)
        throws javax.ejb.CreateException; 

	/**
	 * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByApplicationname(java.lang.String name)"
     *  query="SELECT OBJECT(o) FROM OsApplicationPasswords o WHERE o.name = ?1"
	 */
	public com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswords findByApplicationname(String name) throws javax.ejb.FinderException;
	
	/**
     * @ejb.interface-method
	 * @ejb.finder signature="java.util.Collection findAll()"
	 * 	
	 * 	query=""
	 */
	public java.util.Collection findAll() throws javax.ejb.FinderException;
	
	/**
	 * @ejb.interface-method
	 */
	public com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswords findByPrimaryKey(Long id) throws FinderException;

}
