package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsGroupInRealm.
 */
public interface OsGroupInRealm extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getGroupname();

    /**
     * @ejb.interface-method
     */
    public void setGroupname(java.lang.String groupname);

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
    public java.lang.Long getIsEnabled();

    /**
     * @ejb.interface-method
     */
    public void setIsEnabled(java.lang.Long isEnabled);
}
