package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsAdmins.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.OsAdminsHome"
 *
 */
public interface OsAdminsHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsAdmins create(java.lang.String realm, java.lang.String username)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findAdminsOfRealm(java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsAdmins o WHERE o.realm = ?1"
     */
    public java.util.Collection findAdminsOfRealm(java.lang.String realm) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.OsAdmins findByRealmAndUsername(java.lang.String realm, java.lang.String username)"
     *  query="SELECT OBJECT(o) FROM OsAdmins o WHERE o.realm = ?1 AND o.username = ?2"
     */
    public com.opensymphony.module.access.provider.ejb.OsAdmins findByRealmAndUsername(java.lang.String realm, java.lang.String username) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findRealmsOfAdmin(java.lang.String username)"
     *  query="SELECT OBJECT(o) FROM OsAdmins o WHERE o.username = ?1"
     */
    public java.util.Collection findRealmsOfAdmin(java.lang.String username) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsAdmins findByPrimaryKey(java.lang.Long id) throws FinderException;
}
