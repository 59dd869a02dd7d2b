/*
 * Container-managed link row pairing an institute id with a user id, identified by the two ids
 * together. Both fields are primary-key fields and together form InstituteAdminPK. That class's
 * public fields carry the same names, so the container can build the key from them. The home looks
 * up rows by either id alone or by the full key.
 */
package com.opensymphony.module.access.provider.ejb.institut;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * The Entity Bean representation for the <code>InstituteAdmin</code> table in the jboss database.
 *
 * @ejb.bean   name="InstituteAdmin" 
 *             type="CMP" 
 *             local-jndi-name="ejb/InstituteAdmin"
 *             abstract-schema-name="InstituteAdmin"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.institut.InstituteAdminBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.institut.InstituteAdmin"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.institut.InstituteAdminHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 * 
 * @jboss.container-configuration name="JadminContainerConfiguration"
 * @jboss.entity-command name="hsqldb-fetch-key"
 *
 * @weblogic.enable-call-by-reference True
 */
public abstract class  InstituteAdminBean implements EntityBean {
	EntityContext entityContext;
	
	/**
	 * Both ids must be set here because together they make up the key. The null return is the CMP
	 * convention, with the container assembling the InstituteAdminPK from the two fields.
	 */
	public com.opensymphony.module.access.provider.ejb.institut.InstituteAdminPK ejbCreate(java.lang.Long instituteId, java.lang.Long userId)
			throws javax.ejb.CreateException {
		setInstituteId(instituteId);
        setUserId(userId);

        return null;
	}
	
	/**
	 * Required partner of ejbCreate with the same parameters; nothing is left to do after the row
	 * exists.
	 */
	public void ejbPostCreate(java.lang.Long instituteId, java.lang.Long userId)
			throws javax.ejb.CreateException {
	}
	
	public void ejbRemove() throws javax.ejb.RemoveException {
	
	}

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="InstitutId"
     * @ejb.pk-field
     * @ejb.value-object match="private"
     */
    public abstract void setInstituteId(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="UserId"
     * @ejb.pk-field
     * @ejb.value-object match="private"
     */
    public abstract void setUserId(java.lang.Long id);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getInstituteId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getUserId();

	/**
	 * Empty because the container moves both key fields to and from the table.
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
	 * Keeps the container's context; unsetEntityContext clears it, and this class does not read
	 * it.
	 */
	public void setEntityContext(EntityContext ctx) {
		entityContext = ctx;
	}
}
