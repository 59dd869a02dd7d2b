/*
 * Container-managed entity describing one application, keyed by its realm string. It also holds
 * the names of its resource and user providers and the locations of its resources and ACLs. Here
 * the caller supplies the key, so ejbCreate first asks its own local home for that realm and
 * refuses to create a second row. The container maps each field to an app_ column and does all
 * persisting. setEntityContext must have run before create, because the duplicate check reads the
 * home from the stored context.
 */
package com.opensymphony.module.access.provider.ejb.application;

import com.opensymphony.ejb.EntityAdapter;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;

/**
 * The Entity Bean representation for the <code>OsApplications</code> table in the jboss database.
 *
 * @ejb.bean   name="OsApplications" 
 *             type="CMP" 
 *             local-jndi-name="ejb/OsAppilcation"
 *             abstract-schema-name="OsApplication"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.application.OsApplicationsBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.application.OsApplications"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.application.OsApplicationsHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 * 
 * @jboss.container-configuration name="JadminContainerConfiguration"
 * @jboss.entity-command name="hsqldb-fetch-key"
 *
 * @weblogic.enable-call-by-reference True
 */
public abstract class OsApplicationsBean extends EntityAdapter {
	EntityContext entityContext;

	public String ejbCreate(String realm, String osresourceprovider, String osuserprovider, String resourcelocation, String acllocation)
			throws javax.ejb.CreateException {
		// If findByPrimaryKey returns, the realm is taken and DuplicateKeyException is thrown.
		// That exception is a CreateException, not a FinderException, so it passes the catch below
		// and reaches the caller. A FinderException from the lookup is swallowed, and creation
		// goes on. Example: a second create for realm "intranet" finds the first and fails with
		// "application intranet exists already".
		try {
			((OsApplicationsHome) entityContext.getEJBLocalHome()).findByPrimaryKey(realm);
			throw new DuplicateKeyException("application " + realm + " exists already");
		} catch (FinderException e) {
			// a new realm
		}
		// All five fields are set only after the duplicate check has passed. Returning null lets
		// the container take the key from realm.
		setRealm(realm);
		setOsresourceprovider(osresourceprovider);
		setOsuserprovider(osuserprovider);
		setResourcelocation(resourcelocation);
		setAcllocation(acllocation);
		return null;

	}

	/**
	 * Matches ejbCreate's parameters, as the container requires; nothing needs setting after
	 * creation.
	 */
	public void ejbPostCreate(String realm, String osresourceprovider, String osuserprovider, String resourcelocation, String acllocation)
			throws javax.ejb.CreateException {
	}

	public void ejbRemove() throws javax.ejb.RemoveException {

	}
    
    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="app_name"
     * @ejb.pk-field
     * @ejb.value-object match="private"
     */
    public abstract void setRealm(String realm);
    
	/**
     * @ejb.interface-method
	 * @ejb.persistence column-name="app_osresourceprovider"
	 * @ejb.value-object match="private"
	 */
	public abstract void setOsresourceprovider(String osresourceprovider);
	
	/**
     * @ejb.interface-method
	 * @ejb.persistence column-name="app_osuserprovider"
	 * @ejb.value-object match="private"
	 */
	public abstract void setOsuserprovider(String osuserprovider);

	/**
     * @ejb.interface-method
	 * @ejb.persistence column-name="app_resourcelocation"
	 * @ejb.value-object match="private"
	 */
	public abstract void setResourcelocation(String resourcelocation);

	/**
     * @ejb.interface-method
	 * @ejb.persistence column-name="app_acllocation"
	 * @ejb.value-object match="private"
	 */
	public abstract void setAcllocation(String acllocation);

	
	/**
     * @ejb.interface-method
	 */
	public abstract String getRealm();
	
	/**
     * @ejb.interface-method
	 */
	public abstract String getOsresourceprovider();
	
	/**
     * @ejb.interface-method
	 */
	public abstract String getOsuserprovider();

	/**
     * @ejb.interface-method
	 */
	public abstract String getResourcelocation();

	/**
     * @ejb.interface-method
	 */
	public abstract String getAcllocation();
	
	/**
	 * Empty because the container loads the app_ columns into the abstract fields.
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
	 * Stores the context that ejbCreate later uses to reach the local home for its duplicate
	 * check.
	 */
	public void setEntityContext(EntityContext ctx) {
		entityContext = ctx;
	}

}
