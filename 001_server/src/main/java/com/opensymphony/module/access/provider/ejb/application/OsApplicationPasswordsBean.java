/*
 * Container-managed entity holding an application's name and password under a numeric key.
 * ejbCreate takes an id from the inherited nextLong() and then stores both values. The container
 * maps id, name and password to app_id, app_name and app_password and does all loading and
 * storing, so the lifecycle callbacks stay empty. The home finds entries by name, by id, or all at
 * once.
 */
package com.opensymphony.module.access.provider.ejb.application;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

import javax.ejb.EntityContext;

/**
 * The Entity Bean representation for the <code>OsApplications</code> table in the jboss database.
 *
 * @ejb.bean   name="OsApplicationPasswords" 
 *             type="CMP" 
 *             local-jndi-name="ejb/OsApplicationPasswords"
 *             abstract-schema-name="OsApplicationPasswords"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswordsBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswords"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswordsHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 * 
 * @jboss.container-configuration name="JadminContainerConfiguration"
 * @jboss.entity-command name="hsqldb-fetch-key"
 *
 * @weblogic.enable-call-by-reference True
 */
public abstract class OsApplicationPasswordsBean extends EntityAdapter {
	EntityContext entityContext;

	/**
	 * The id is assigned first, so a failure to obtain one aborts before name and password are
	 * set. The null return is the CMP convention, with the key read from the id field.
	 */
	public Long ejbCreate(String name, String password)
			throws javax.ejb.CreateException {
		try {
			setId(new Long(nextLong()));
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new javax.ejb.CreateException(e.getMessage());
		}
		setName(name);
		setPassword(password);
		return null;

	}

	public void ejbPostCreate(String name, String password)
			throws javax.ejb.CreateException {
	}

	public void ejbRemove() throws javax.ejb.RemoveException {

	}
    
    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="app_id"
     * @ejb.pk-field
     * @ejb.value-object match="private"
     */
    public abstract void setId(Long id);
    
	/**
     * @ejb.interface-method
	 * @ejb.persistence column-name="app_name"
	 * @ejb.value-object match="private"
	 */
	public abstract void setName(String name);
	
	/**
     * @ejb.interface-method
	 * @ejb.persistence column-name="app_password"
	 * @ejb.value-object match="private"
	 */
	public abstract void setPassword(String password);
	
	
	/**
     * @ejb.interface-method
	 */
	public abstract Long getId();
	
	/**
     * @ejb.interface-method
	 */
	public abstract String getName();
	
	/**
     * @ejb.interface-method
	 */
	public abstract String getPassword();

	/**
	 * Left empty because the container fills the abstract fields from the table.
	 */
	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void unsetEntityContext() {
		entityContext = null;
	}

	/**
	 * Keeps the context the container hands over before any create or business call;
	 * unsetEntityContext clears it again.
	 */
	public void setEntityContext(EntityContext ctx) {
		entityContext = ctx;
	}

}
