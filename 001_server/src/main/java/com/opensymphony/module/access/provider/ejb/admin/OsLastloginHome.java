package com.opensymphony.module.access.provider.ejb.admin;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsLastlogin.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *			 generate="local"
 *			 local-class="com.opensymphony.module.access.provider.ejb.admin.OsLastloginHome"
 *
 */

public interface OsLastloginHome extends EJBLocalHome {
	/**
	 * @ejb.create-method
	 * @ejb.interface-method
	 */
	public com.opensymphony.module.access.provider.ejb.admin.OsLastlogin create(
			java.lang.String username)
			throws javax.ejb.CreateException;

	/**
	 * @ejb.interface-method
	 * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.admin.OsLastlogin findByUsername(java.lang.String username)"
	 *  query="SELECT OBJECT(o) FROM OsLastlogin o WHERE o.username = ?1"
	 */
	public com.opensymphony.module.access.provider.ejb.admin.OsLastlogin findByUsername(String username) throws javax.ejb.FinderException;

	/**
	 * Find by primary key
	 *
	 * @ejb.interface-method
	 */
	public com.opensymphony.module.access.provider.ejb.admin.OsLastlogin findByPrimaryKey(Long id) throws FinderException;

}
