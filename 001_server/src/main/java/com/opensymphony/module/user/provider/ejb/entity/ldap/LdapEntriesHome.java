package com.opensymphony.module.user.provider.ejb.entity.ldap;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for LdapEntries.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntriesHome"
 *
 */
public interface LdapEntriesHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntries create(java.lang.String dn, java.lang.Long ocMapId, java.lang.Long parent, java.lang.Long keyval)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntries findByDN(java.lang.String dn)"
     *  query="SELECT OBJECT(o) FROM LdapEntries o WHERE o.dn = ?1"
     */
    public com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntries findByDN(java.lang.String dn) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByParent(java.lang.Long parent)"
     *  query="SELECT OBJECT(o) FROM LdapEntries o WHERE o.parent = ?1"
     */
    public java.util.Collection findByParent(java.lang.Long parent) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByParentAndKeyVal(java.lang.Long parent, java.lang.Long keyval)"
     *  query="SELECT OBJECT(o) FROM LdapEntries o WHERE o.parent = ?1 AND o.keyval = ?2"
     */
    public java.util.Collection findByParentAndKeyVal(java.lang.Long parent, java.lang.Long keyval) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntries findByPrimaryKey(java.lang.Long id) throws FinderException;
}
