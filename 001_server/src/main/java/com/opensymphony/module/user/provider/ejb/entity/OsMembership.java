package com.opensymphony.module.user.provider.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsMembership.
 */
public interface OsMembership extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getUserName();

    /**
     * @ejb.interface-method
     */
    public void setUserName(java.lang.String userName);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getGroupName();

    /**
     * @ejb.interface-method
     */
    public void setGroupName(java.lang.String groupName);
}
