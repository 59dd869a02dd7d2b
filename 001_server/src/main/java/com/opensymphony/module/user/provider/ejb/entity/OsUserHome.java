package com.opensymphony.module.user.provider.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsUser.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.user.provider.ejb.entity.OsUserHome"
 *
 */
public interface OsUserHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.OsUser create(java.lang.Long id, java.lang.String name, boolean ldapAccount)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.user.provider.ejb.entity.OsUser findByName(java.lang.String name)"
     *  query="SELECT OBJECT(o) FROM OsUser o WHERE o.name = ?1"
     */
    public com.opensymphony.module.user.provider.ejb.entity.OsUser findByName(java.lang.String name) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findAll()"
     *  query="SELECT OBJECT(o) FROM OsUser o"
     */
    public java.util.Collection findAll() throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findBySambaGroupId(java.lang.Long sambaGroupId)"
     *  query="SELECT OBJECT(o) FROM OsUser o WHERE o.sambaGroupId = ?1"
     */
    public java.util.Collection findBySambaGroupId(java.lang.Long sambaGroupId) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.OsUser findByPrimaryKey(java.lang.Long id) throws FinderException;
}
