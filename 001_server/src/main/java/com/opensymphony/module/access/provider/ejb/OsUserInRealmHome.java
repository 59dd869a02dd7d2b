package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsUserInRealm.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.OsUserInRealmHome"
 *
 */
public interface OsUserInRealmHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsUserInRealm create(java.lang.String username, java.lang.String realm)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findAllRealmsOfUser(java.lang.String username)"
     *  query="SELECT OBJECT(o) FROM OsUserInRealm o WHERE o.username = ?1"
     */
    public java.util.Collection findAllRealmsOfUser(java.lang.String username) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findAllUsersOfRealm(java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsUserInRealm o WHERE o.realm = ?1"
     */
    public java.util.Collection findAllUsersOfRealm(java.lang.String realm) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.OsUserInRealm findUserInRealm(java.lang.String username, java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsUserInRealm o WHERE o.username = ?1 AND o.realm = ?2"
     */
    public com.opensymphony.module.access.provider.ejb.OsUserInRealm findUserInRealm(java.lang.String username, java.lang.String realm) throws FinderException;

    /**
     * Every row of the user in the realm, for removal.
     *
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findUserInRealmToDelete(java.lang.String username, java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsUserInRealm o WHERE o.username = ?1 AND o.realm = ?2"
     */
    public java.util.Collection findUserInRealmToDelete(java.lang.String username, java.lang.String realm) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsUserInRealm findByPrimaryKey(java.lang.Long id) throws FinderException;
}
