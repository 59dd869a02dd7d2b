package com.opensymphony.module.user.provider.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsMembership.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.user.provider.ejb.entity.OsMembershipHome"
 *
 */
public interface OsMembershipHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.OsMembership create(java.lang.String userName, java.lang.String groupName)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByUser(java.lang.String userName)"
     *  query="SELECT OBJECT(o) FROM OsMembership o WHERE o.userName = ?1"
     */
    public java.util.Collection findByUser(java.lang.String userName) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByGroup(java.lang.String groupName)"
     *  query="SELECT OBJECT(o) FROM OsMembership o WHERE o.groupName = ?1"
     */
    public java.util.Collection findByGroup(java.lang.String groupName) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.user.provider.ejb.entity.OsMembership findByUserAndGroup(java.lang.String userName, java.lang.String groupName)"
     *  query="SELECT OBJECT(o) FROM OsMembership o WHERE o.userName = ?1 AND o.groupName = ?2"
     */
    public com.opensymphony.module.user.provider.ejb.entity.OsMembership findByUserAndGroup(java.lang.String userName, java.lang.String groupName) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.user.provider.ejb.entity.OsMembership findByPrimaryKey(java.lang.Long id) throws FinderException;
}
