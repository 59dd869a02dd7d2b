package com.opensymphony.module.user.provider.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsGroup.
 */
public interface OsGroup extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getName();

    /**
     * @ejb.interface-method
     */
    public void setName(java.lang.String name);
}
