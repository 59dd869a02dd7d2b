package com.opensymphony.module.access.provider.ejb.application;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsApplications.
 *
 */
public interface OsApplications extends EJBLocalObject {

    /**
     * Get the realm/name of application
     *
     * @ejb.interface-method
     */
    public String getRealm();

    /**
     * Set the osresourceprovider of application
     *
     * @ejb.interface-method
     */
    public void setOsresourceprovider(String osresourceprovider);

    /**
     * Get the osresourceprovider of application
     *
     * @ejb.interface-method
     */
    public String getOsresourceprovider();

    /**
     * Set the osuserprovider of application
     *
     * @ejb.interface-method
     */
    public void setOsuserprovider(String osuserprovider);

    /**
     * Get the osuserprovider of application
     *
     * @ejb.interface-method
     */
    public String getOsuserprovider();

    /**
     * Set the resourcelocation of application
     *
     * @ejb.interface-method
     */
    public void setResourcelocation(String resourcelocation);

    /**
     * Get the resourcelocation of application
     *
     * @ejb.interface-method
     */
    public String getResourcelocation();

    /**
     * Set the acllocation of application
     *
     * @ejb.interface-method
     */
    public void setAcllocation(String acllocation);

    /**
     * Get the acllocation of application
     *
     * @ejb.interface-method
     */
    public String getAcllocation();

}
