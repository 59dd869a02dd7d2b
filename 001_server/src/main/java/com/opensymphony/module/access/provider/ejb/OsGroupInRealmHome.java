package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsGroupInRealm.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.OsGroupInRealmHome"
 *
 */
public interface OsGroupInRealmHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsGroupInRealm create(java.lang.String groupname, java.lang.String realm)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findAllGroupsOfRealm(java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsGroupInRealm o WHERE o.realm = ?1"
     */
    public java.util.Collection findAllGroupsOfRealm(java.lang.String realm) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findAllRealmsOfGroup(java.lang.String groupname)"
     *  query="SELECT OBJECT(o) FROM OsGroupInRealm o WHERE o.groupname = ?1"
     */
    public java.util.Collection findAllRealmsOfGroup(java.lang.String groupname) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.OsGroupInRealm findGroupInRealm(java.lang.String groupname, java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsGroupInRealm o WHERE o.groupname = ?1 AND o.realm = ?2"
     */
    public com.opensymphony.module.access.provider.ejb.OsGroupInRealm findGroupInRealm(java.lang.String groupname, java.lang.String realm) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsGroupInRealm findByPrimaryKey(java.lang.Long id) throws FinderException;
}
