package com.opensymphony.module.access.provider.ejb.institut;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsInstitutMembers.
 *
 *
 */
public interface OsInstitutMembers extends EJBLocalObject {
	/**
	 * @return Id
	 */
	public Long getId();

    /**
     * Set the institut.
     *
	 * @ejb.interface-method
     */
	public void setInstitutid(java.lang.Long institutid);

    /**
     * Get the institut.
     *
	 * @ejb.interface-method
     */
	public java.lang.Long getInstitutid();

    /**
     * Set the user name.
     *
	 * @ejb.interface-method
     */
	public void setUsername(java.lang.String username);

    /**
     * Get the user name.
     *
	 * @ejb.interface-method
     */
	public java.lang.String getUsername();

    /**
     * Set the main-institut.
     *
	 * @ejb.interface-method
     */
	public void setMainInstitute(java.lang.Boolean mainInstitute);

    /**
     * Get the main-institut.
     *
	 * @ejb.interface-method
     */
	public java.lang.Boolean getMainInstitute();
}
