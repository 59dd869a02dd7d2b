package com.opensymphony.module.access.provider.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsLogging.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.OsLoggingHome"
 *
 */
public interface OsLoggingHome extends EJBLocalHome {

    /**
     * @ejb.create-method
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsLogging create(java.lang.String username, java.lang.String realm, java.lang.Long logindate, java.lang.Long success, java.lang.String message, java.lang.Long expectedLogoutdate, java.lang.Long logoutdate, java.lang.String logoutRealm)
            throws javax.ejb.CreateException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findAll()"
     *  query="SELECT OBJECT(o) FROM OsLogging o"
     */
    public java.util.Collection findAll() throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByApplication(java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsLogging o WHERE o.realm = ?1"
     */
    public java.util.Collection findByApplication(java.lang.String realm) throws FinderException;

    /**
     * The logins from date1 to date2 (milliseconds, both included).
     *
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByBetweenDates(java.lang.Long date1, java.lang.Long date2)"
     *  query="SELECT OBJECT(o) FROM OsLogging o WHERE o.logindate >= ?1 AND o.logindate <= ?2"
     */
    public java.util.Collection findByBetweenDates(java.lang.Long date1, java.lang.Long date2) throws FinderException;

    /**
     * The logins of a user in an application from date1 to date2 (milliseconds, both included).
     *
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByNameApplicationAndBetweenDates(java.lang.String username, java.lang.String realm, java.lang.Long date1, java.lang.Long date2)"
     *  query="SELECT OBJECT(o) FROM OsLogging o WHERE o.username = ?1 AND o.realm = ?2 AND o.logindate >= ?3 AND o.logindate <= ?4"
     */
    public java.util.Collection findByNameApplicationAndBetweenDates(java.lang.String username, java.lang.String realm, java.lang.Long date1, java.lang.Long date2) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByNameAndApplication(java.lang.String username, java.lang.String realm)"
     *  query="SELECT OBJECT(o) FROM OsLogging o WHERE o.username = ?1 AND o.realm = ?2"
     */
    public java.util.Collection findByNameAndApplication(java.lang.String username, java.lang.String realm) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.OsLogging findByNameApplicationAndDate(java.lang.String username, java.lang.String realm, java.lang.Long logindate)"
     *  query="SELECT OBJECT(o) FROM OsLogging o WHERE o.username = ?1 AND o.realm = ?2 AND o.logindate = ?3"
     */
    public com.opensymphony.module.access.provider.ejb.OsLogging findByNameApplicationAndDate(java.lang.String username, java.lang.String realm, java.lang.Long logindate) throws FinderException;

    /**
     * @ejb.interface-method
     * @ejb.finder signature="java.util.Collection findByUsername(java.lang.String username)"
     *  query="SELECT OBJECT(o) FROM OsLogging o WHERE o.username = ?1"
     */
    public java.util.Collection findByUsername(java.lang.String username) throws FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.OsLogging findByPrimaryKey(java.lang.Long id) throws FinderException;
}
