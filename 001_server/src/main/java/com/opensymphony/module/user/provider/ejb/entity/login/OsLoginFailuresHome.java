package com.opensymphony.module.user.provider.ejb.entity.login;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsLoginFailures.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailuresHome"
 *
 */
public interface OsLoginFailuresHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailures create(java.lang.String name, java.lang.String ipAddress)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailures findbyName(java.lang.String name)"
     *  query="SELECT OBJECT(o) FROM OsLoginFailures o WHERE o.name = ?1"
     */
    public com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailures findbyName(java.lang.String name) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailures findByPrimaryKey(java.lang.Long id) throws FinderException;
}
