package com.opensymphony.module.access.provider.ejb.admin;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsInstitutes.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.admin.OsInstitutesHome"
 *
 */

public interface OsInstitutesHome extends EJBLocalHome {
    /**
     * @ejb.create-method 
     * @ejb.interface-method
     */
	public com.opensymphony.module.access.provider.ejb.admin.OsInstitutes create(
	    java.lang.String name)
        throws javax.ejb.CreateException; 

	/**
     * @ejb.interface-method
	 * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.admin.OsInstitutes findByName(java.lang.String name)"
	 * 	jbosscmp-jdbc:field-group="PicklistFields"
	 * 	query="SELECT OBJECT(o) FROM OsInstitutes o WHERE o.name = ?1"
	 */
	public com.opensymphony.module.access.provider.ejb.admin.OsInstitutes findByName(String name) throws javax.ejb.FinderException;
	
	/**
	 * FindAll
     *
     * @ejb.interface-method
	 * @ejb.finder signature="java.util.Collection findAll()"
	 * 	jbosscmp-jdbc:use-select-distinct="true"
	 * 	query=""
	 */
	public java.util.Collection findAll() throws javax.ejb.FinderException;
	
	/**
	 * @ejb.interface-method
	 */
	public com.opensymphony.module.access.provider.ejb.admin.OsInstitutes findByPrimaryKey(Long id) throws FinderException;

}
