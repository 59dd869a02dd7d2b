package com.opensymphony.module.user.provider.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsGroup.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.user.provider.ejb.entity.OsGroupHome"
 *
 */
public interface OsGroupHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.OsGroup create(java.lang.String name)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.user.provider.ejb.entity.OsGroup findByName(java.lang.String name)"
     *  query="SELECT OBJECT(o) FROM OsGroup o WHERE o.name = ?1"
     */
    public com.opensymphony.module.user.provider.ejb.entity.OsGroup findByName(java.lang.String name) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findAll()"
     *  query="SELECT OBJECT(o) FROM OsGroup o"
     */
    public java.util.Collection findAll() throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.OsGroup findByPrimaryKey(java.lang.Long id) throws FinderException;
}
