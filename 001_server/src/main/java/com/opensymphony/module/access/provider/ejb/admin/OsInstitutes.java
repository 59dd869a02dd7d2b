package com.opensymphony.module.access.provider.ejb.admin;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsInstitutes.
 *
 */
public interface OsInstitutes extends EJBLocalObject {
	/**
	 * @return Id
	 */
	public Long getId();

    /**
     * Set the name.
     *
	 * @ejb.interface-method
     */
	public void setName(java.lang.String name);

    /**
     * Get the name.
     *
	 * @ejb.interface-method
     */
	public java.lang.String getName();

    /**
     * Set the address.
     *
	 * @ejb.interface-method
     */
	public void setAddress(java.lang.String address);

    /**
     * Get the address.
     *
	 * @ejb.interface-method
     */
	public java.lang.String getAddress();

    /**
     * Set the city.
     *
	 * @ejb.interface-method
     */
	public void setCity(java.lang.String city);

    /**
     * Get the city.
     *
	 * @ejb.interface-method
     */
	public java.lang.String getCity();

    /**
     * Set the telephone.
     *
	 * @ejb.interface-method
     */
	public void setTelephone(java.lang.String telephone);

    /**
     * Get the telephone.
     *
	 * @ejb.interface-method
     */
	public java.lang.String getTelephone();

    /**
     * Set the e-mail adress.
     *
	 * @ejb.interface-method
     */
	public void setEmail(java.lang.String email);

    /**
     * Get the e-mail address.
     *
	 * @ejb.interface-method
     */
	public java.lang.String getEmail();

    /**
     * Set the fax.
     *
	 * @ejb.interface-method
     */
	public void setFax(java.lang.String fax);

    /**
     * Get the fax.
     *
	 * @ejb.interface-method
     */
	public java.lang.String getFax();

    /**
     * Set the country.
     *
	 * @ejb.interface-method
     */
	public void setCountry(java.lang.String country);

    /**
     * Get the country.
     *
	 * @ejb.interface-method
     */
	public java.lang.String getCountry();

}
