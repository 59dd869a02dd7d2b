package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Acl.
 */
public interface OsAcl extends EJBLocalObject {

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
    public java.lang.String getResourceKey();

    /**
     * @ejb.interface-method
     */
    public void setResourceKey(java.lang.String resourceKey);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getGroupId();

    /**
     * @ejb.interface-method
     */
    public void setGroupId(java.lang.String groupId);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getUserId();

    /**
     * @ejb.interface-method
     */
    public void setUserId(java.lang.String userId);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getAccessLevel();

    /**
     * @ejb.interface-method
     */
    public void setAccessLevel(java.lang.String accessLevel);
}
