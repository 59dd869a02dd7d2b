package com.opensymphony.module.user.provider.ejb.entity.ldap;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for LdapEntries.
 */
public interface LdapEntries extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getDn();

    /**
     * @ejb.interface-method
     */
    public void setDn(java.lang.String dn);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getOcMapId();

    /**
     * @ejb.interface-method
     */
    public void setOcMapId(java.lang.Long ocMapId);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getParent();

    /**
     * @ejb.interface-method
     */
    public void setParent(java.lang.Long parent);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getKeyval();

    /**
     * @ejb.interface-method
     */
    public void setKeyval(java.lang.Long keyval);
}
