package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for Acl.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.OsAclHome"
 *
 */
public interface OsAclHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsAcl create(java.lang.String realm, java.lang.String resourceKey, java.lang.String userId, java.lang.String groupId, java.lang.String accessLevel)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByGroup(java.lang.String groupId)"
     *  query="SELECT OBJECT(o) FROM OsAcl o WHERE o.groupId = ?1"
     */
    public java.util.Collection findByGroup(java.lang.String groupId) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByRealm(java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsAcl o WHERE o.realm = ?1"
     */
    public java.util.Collection findByRealm(java.lang.String realm) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByRealmAndUserId(java.lang.String realm, java.lang.String userId)"
     *  query="SELECT OBJECT(o) FROM OsAcl o WHERE o.realm = ?1 AND o.userId = ?2"
     */
    public java.util.Collection findByRealmAndUserId(java.lang.String realm, java.lang.String userId) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByRealmAndGroupId(java.lang.String realm, java.lang.String groupId)"
     *  query="SELECT OBJECT(o) FROM OsAcl o WHERE o.realm = ?1 AND o.groupId = ?2"
     */
    public java.util.Collection findByRealmAndGroupId(java.lang.String realm, java.lang.String groupId) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.OsAcl findByRealmAndGroupIdAndResourceKey(java.lang.String realm, java.lang.String groupId, java.lang.String resourceKey)"
     *  query="SELECT OBJECT(o) FROM OsAcl o WHERE o.realm = ?1 AND o.groupId = ?2 AND o.resourceKey = ?3"
     */
    public com.opensymphony.module.access.provider.ejb.OsAcl findByRealmAndGroupIdAndResourceKey(java.lang.String realm, java.lang.String groupId, java.lang.String resourceKey) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByRealmAndResourceKey(java.lang.String realm, java.lang.String resourceKey)"
     *  query="SELECT OBJECT(o) FROM OsAcl o WHERE o.realm = ?1 AND o.resourceKey = ?2"
     */
    public java.util.Collection findByRealmAndResourceKey(java.lang.String realm, java.lang.String resourceKey) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.OsAcl findByRealmAndResourceKeyAndUserId(java.lang.String realm, java.lang.String resourceKey, java.lang.String userId)"
     *  query="SELECT OBJECT(o) FROM OsAcl o WHERE o.realm = ?1 AND o.resourceKey = ?2 AND o.userId = ?3"
     */
    public com.opensymphony.module.access.provider.ejb.OsAcl findByRealmAndResourceKeyAndUserId(java.lang.String realm, java.lang.String resourceKey, java.lang.String userId) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsAcl findByPrimaryKey(java.lang.Long id) throws FinderException;
}
