package com.opensymphony.module.access.provider.ejb.application;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsApplications.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.application.OsApplicationsHome"
 *
 */

public interface OsApplicationsHome extends EJBLocalHome {
    /**
     * @ejb.create-method 
     * @ejb.interface-method
     */
	public com.opensymphony.module.access.provider.ejb.application.OsApplications create(
	    String realm,
        String osresourceprovider,
        String osuserprovider,
        String resourcelocation,
        String acllocation)
        throws javax.ejb.CreateException; 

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
	public com.opensymphony.module.access.provider.ejb.application.OsApplications findByPrimaryKey(String name) throws FinderException;

}
