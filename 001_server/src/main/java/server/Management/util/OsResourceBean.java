package server.Management.util;

import javax.ejb.EntityContext;

/**
 * Bean implementation class for Enterprise Bean: Resource
 */
public abstract class OsResourceBean implements javax.ejb.EntityBean {
	/**
	 * Set between setEntityContext and unsetEntityContext, and null outside that span.
	 */
	EntityContext entityContext;

	//EntityBean constructor
	public java.math.BigDecimal ejbCreate(java.math.BigDecimal id) throws javax.ejb.CreateException {
		//initialize CMP-fields(ID is primaryKey)
		setId(id);
		// A CMP bean returns null from ejbCreate. The container takes the primary key from the id
		// field set above.
		return null;
	}

	public void ejbPostCreate(java.math.BigDecimal id) throws javax.ejb.CreateException {
	}

	/**
	 * No cleanup is needed here; under CMP the container deletes the stored row.
	 */
	public void ejbRemove() throws javax.ejb.RemoveException {
	}

	/**
	 * Set CMP-Field: id
	 */
	public abstract void setId(java.math.BigDecimal newId);

	/**
	 * Set CMP-Field: realm
	 * @ejb.interface-method view-type="local"
	 */
	public abstract void setRealm(java.lang.String newRealm);

	/**
	 * Set CMP-Field: resourcekey
	 * @ejb.interface-method view-type="local" 
	 */
	public abstract void setResourcekey(java.lang.String newResourcekey);

	/**
	 * Set CMP-Field: description
	 * @ejb.interface-method view-type="local"
	 */
	public abstract void setDescription(java.lang.String newDescription);

	/**
	 * Set CMP-Field: availaccess
	 * @ejb.interface-method view-type="local"
	 */
	public abstract void setAvailaccess(java.lang.String newAvailaccess);

	/**
	 * Get CMP-Field: id
	 * @return id
	 * @ejb.interface-method view-type="local"
	 */
	public abstract java.math.BigDecimal getId();

	/**
	 * Get CMP-Field: realm
	 * @ejb.interface-method view-type="local" 
	 */
	public abstract java.lang.String getRealm();

	/**
	 * Get CMP-Field: resourcekey
	 * @ejb.interface-method view-type="local" 
	 */
	public abstract java.lang.String getResourcekey();

	/**
	 * Get CMP-Field: description
	 * @ejb.interface-method view-type="local"
	 */
	public abstract java.lang.String getDescription();

	/**
	 * Get CMP-Field: availaccess
	 * @ejb.interface-method view-type="local" 
	 */
	public abstract java.lang.String getAvailaccess();

	/**
	 * @see javax.ejb.EntityBean#ejbLoad()
	 */
	public void ejbLoad() {
	}

	/**
	 * @see javax.ejb.EntityBean#ejbStore()
	 */
	public void ejbStore() {
	}

	/**
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate() {
	}

	/**
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate() {
	}

	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext() {
		entityContext = null;
	}

	/**
	 * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
	 */
	public void setEntityContext(EntityContext entityContext) {
		this.entityContext = entityContext;
	}
}
