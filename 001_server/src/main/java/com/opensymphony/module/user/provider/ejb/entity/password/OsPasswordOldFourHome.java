package com.opensymphony.module.user.provider.ejb.entity.password;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsPasswordOldFour.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordOldFourHome"
 *
 */
public interface OsPasswordOldFourHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordOldFour create(java.lang.String username)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordOldFour findByUsername(java.lang.String username)"
     *  query="SELECT OBJECT(o) FROM OsPasswordOldFour o WHERE o.username = ?1"
     */
    public com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordOldFour findByUsername(java.lang.String username) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordOldFour findByPrimaryKey(java.lang.Long id) throws FinderException;
}
