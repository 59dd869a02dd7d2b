package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Resource.
 */
public interface OsResource extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getRealm();

    /**
     * @ejb.interface-method
     */
    public void setRealm(java.lang.String realm);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getResourcekey();

    /**
     * @ejb.interface-method
     */
    public void setResourcekey(java.lang.String resourcekey);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getDescription();

    /**
     * @ejb.interface-method
     */
    public void setDescription(java.lang.String description);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getAvailaccess();

    /**
     * @ejb.interface-method
     */
    public void setAvailaccess(java.lang.String availaccess);
}
