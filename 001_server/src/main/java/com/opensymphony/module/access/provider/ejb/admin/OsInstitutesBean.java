package com.opensymphony.module.access.provider.ejb.admin;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

import javax.ejb.EntityContext;

/**
 * The Entity Bean representation for the <code>OsInstitutes</code> table in the jboss database.
 *
 * @ejb.bean   name="OsInstitutes" 
 *             type="CMP" 
 *             local-jndi-name="ejb/OsInstitutes"
 *             abstract-schema-name="OsInstitutes"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.admin.OsInstitutesBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.admin.OsInstitutes"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.admin.OsInstitutesHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 * 
 * @jboss.container-configuration name="JadminContainerConfiguration"
 * @jboss.entity-command name="hsqldb-fetch-key"
 *
 * @weblogic.enable-call-by-reference True
 */
public abstract class  OsInstitutesBean extends EntityAdapter {
	/**
	 * Context handed in by the container; unsetEntityContext clears it again.
	 */
	EntityContext entityContext;
	
	/**
	 * For a CMP bean the container builds the primary key from the persistent fields, so ejbCreate
	 * returns null even though its declared type is the key type Long. The generated id is
	 * assigned before the name.
	 */
	public java.lang.Long ejbCreate(java.lang.String name)
			throws javax.ejb.CreateException {
	    // Assigned before nextLong() so that the id request below runs with this sequence name in
	    // place.
	    sequenceName = "OsInstitutes";
	    try {
			setId(new Long(nextLong()));
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new javax.ejb.CreateException(e.getMessage());
		}
		setName(name);
		return null;
	}
	
	/**
	 * Every ejbCreate needs an ejbPostCreate with the same parameters. Nothing is left to do once
	 * the row exists.
	 */
	public void ejbPostCreate(java.lang.String name)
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
    public abstract void setId(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="InstitutName"
     * @ejb.value-object match="private"
     */
    public abstract void setName(java.lang.String name);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="InstitutAdresse"
     * @ejb.value-object match="private"
     */
    public abstract void setAddress(java.lang.String address);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="InstitutStadt"
     * @ejb.value-object match="private"
     */
    public abstract void setCity(java.lang.String city);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="InstitutTelefon"
     * @ejb.value-object match="private"
     */
    public abstract void setTelephone(java.lang.String telephone);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="InstitutEmail"
     * @ejb.value-object match="private"
     */
    public abstract void setEmail(java.lang.String email);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="InstitutFax"
     * @ejb.value-object match="private"
     */
    public abstract void setFax(java.lang.String fax);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="InstitutLand"
     * @ejb.value-object match="private"
     */
    public abstract void setCountry(java.lang.String country);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getName();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getAddress();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getCity();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getTelephone();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getEmail();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getFax();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getCountry();

	/**
	 * Field values live in the abstract CMP accessors, which the container loads and stores, so
	 * these callbacks have nothing to add.
	 */
	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	/**
	 * Drops the context when the container retires this instance, so a pooled object keeps no
	 * reference to it.
	 */
	public void unsetEntityContext() {
		entityContext = null;
	}

	/**
	 * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.admin.OsInstitutes findByName(java.lang.String name)"
	 * 	jbosscmp-jdbc:field-group="PicklistFields"
	 * 	query="SELECT OBJECT(o) FROM OsInstitute o WHERE o.name = ?1"
	 * @ejb.transaction type="Supports" 
	 */
	public void findByName() {
	}
}
