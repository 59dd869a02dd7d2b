package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsAuthenticationrules.
 */
public interface OsAuthenticationrules extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.String getRealm();

    /**
     * @ejb.interface-method
     */
    public byte[] getRulefile();

    /**
     * @ejb.interface-method
     */
    public void setRulefile(byte[] rulefile);
}
