package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsAuthenticationrules.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.OsAuthenticationrulesHome"
 *
 */
public interface OsAuthenticationrulesHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsAuthenticationrules create(java.lang.String realm)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsAuthenticationrules findByPrimaryKey(java.lang.String realm) throws FinderException;
}
