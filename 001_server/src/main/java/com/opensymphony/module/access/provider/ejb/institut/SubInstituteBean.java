/*
 * Container-managed link row recording that one institute is a sub-institute of another, keyed by
 * the main and sub institute ids together. Both CMP fields are primary-key fields that match the
 * public fields of SubInstitutePK, from which the container builds the key. The home can list rows
 * by either side, giving an institute's sub-institutes or the institutes it belongs under.
 */
package com.opensymphony.module.access.provider.ejb.institut;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * The Entity Bean representation for the <code>SubInstitute</code> table in the jboss database.
 *
 * @ejb.bean   name="SubInstitute" 
 *             type="CMP" 
 *             local-jndi-name="ejb/SubInstitute"
 *             abstract-schema-name="SubInstitute"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.institut.SubInstituteBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.institut.SubInstitute"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.institut.SubInstituteHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 * 
 * @jboss.container-configuration name="JadminContainerConfiguration"
 * @jboss.entity-command name="hsqldb-fetch-key"
 *
 * @weblogic.enable-call-by-reference True
 */
public abstract class  SubInstituteBean implements EntityBean {
	EntityContext entityContext;
	
	/**
	 * Sets both halves of the key and returns null, leaving it to the container to build the
	 * SubInstitutePK. Swapping the arguments records the reverse relation, because the order
	 * decides which id is the main one.
	 */
	public com.opensymphony.module.access.provider.ejb.institut.SubInstitutePK ejbCreate(java.lang.Long mainInstituteId, java.lang.Long subInstituteId)
			throws javax.ejb.CreateException {
		setMainInstituteId(mainInstituteId);
        setSubInstituteId(subInstituteId);

        return null;
	}
	
	/**
	 * Must exist with ejbCreate's parameters; there is nothing to set afterwards.
	 */
	public void ejbPostCreate(java.lang.Long mainInstituteId, java.lang.Long subInstituteId)
			throws javax.ejb.CreateException {
	}
	
	public void ejbRemove() throws javax.ejb.RemoveException {
	
	}

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="MainInstitId"
     * @ejb.pk-field
     * @ejb.value-object match="private"
     */
    public abstract void setMainInstituteId(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="SubInstitId"
     * @ejb.pk-field
     * @ejb.value-object match="private"
     */
    public abstract void setSubInstituteId(java.lang.Long id);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getMainInstituteId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getSubInstituteId();

	/**
	 * Empty because the container moves both ids to and from the table.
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
	 * Stores the context the container passes in; unsetEntityContext clears it.
	 */
	public void setEntityContext(EntityContext ctx) {
		entityContext = ctx;
	}
}
