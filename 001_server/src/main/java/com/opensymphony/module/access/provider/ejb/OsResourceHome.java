package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for Resource.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.OsResourceHome"
 *
 */
public interface OsResourceHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsResource create(java.lang.String realm, java.lang.String resourcekey, java.lang.String description, java.lang.String availaccess)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByRealm(java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM Resource o WHERE o.realm = ?1"
     */
    public java.util.Collection findByRealm(java.lang.String realm) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.OsResource findByRealmAndResourcekey(java.lang.String realm, java.lang.String resourcekey)"
     *  query="SELECT OBJECT(o) FROM Resource o WHERE o.realm = ?1 AND o.resourcekey = ?2"
     */
    public com.opensymphony.module.access.provider.ejb.OsResource findByRealmAndResourcekey(java.lang.String realm, java.lang.String resourcekey) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsResource findByPrimaryKey(java.lang.Long id) throws FinderException;
}
