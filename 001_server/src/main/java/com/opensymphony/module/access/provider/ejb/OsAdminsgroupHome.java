package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsAdminsgroup.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.OsAdminsgroupHome"
 *
 */
public interface OsAdminsgroupHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsAdminsgroup create(java.lang.String realm, java.lang.String groupname)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByGroup(java.lang.String groupname)"
     *  query="SELECT OBJECT(o) FROM OsAdminsgroup o WHERE o.groupname = ?1"
     */
    public java.util.Collection findByGroup(java.lang.String groupname) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByRealm(java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsAdminsgroup o WHERE o.realm = ?1"
     */
    public java.util.Collection findByRealm(java.lang.String realm) throws FinderException;

    /**
     * Takes the group name first, as GroupManagementBean calls it.
     *
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.OsAdminsgroup findByRealmAndGroupname(java.lang.String groupname, java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsAdminsgroup o WHERE o.groupname = ?1 AND o.realm = ?2"
     */
    public com.opensymphony.module.access.provider.ejb.OsAdminsgroup findByRealmAndGroupname(java.lang.String groupname, java.lang.String realm) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsAdminsgroup findByPrimaryKey(java.lang.Long id) throws FinderException;
}
