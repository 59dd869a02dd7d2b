package com.opensymphony.module.user.provider.ejb.entity.password;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsPasswordPeriode.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriodeHome"
 *
 */
public interface OsPasswordPeriodeHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriode create(java.lang.String username, java.lang.String pwdtype)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriode findByUsername(java.lang.String username)"
     *  query="SELECT OBJECT(o) FROM OsPasswordPeriode o WHERE o.username = ?1"
     */
    public com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriode findByUsername(java.lang.String username) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriode findByPrimaryKey(java.lang.Long id) throws FinderException;
}
