package com.opensymphony.module.access.provider.ejb.admin;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsUserChangepassword.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *			 generate="local"
 *			 local-class="com.opensymphony.module.access.provider.ejb.admin.OsUserChangepasswordHome"
 *
 */

public interface OsUserChangepasswordHome extends EJBLocalHome {
	/**
	 * @ejb.create-method
	 * @ejb.interface-method
	 */
	public com.opensymphony.module.access.provider.ejb.admin.OsUserChangepassword create(
			java.lang.String username)
			throws javax.ejb.CreateException;

	/**
	 * @ejb.interface-method
	 */
	public com.opensymphony.module.access.provider.ejb.admin.OsUserChangepassword findByPrimaryKey(String username) throws FinderException;
}
