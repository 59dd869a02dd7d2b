package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * A login of a user into a realm: when (milliseconds), success (0 failed, 1 logged in, 2 logged
 * out), the message, the expected logout time, and the time and realm of the logout.
 *
 * @ejb.bean   name="OsLogging"
 *             type="CMP"
 *             local-jndi-name="ejb/OsLogging"
 *             abstract-schema-name="OsLogging"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.OsLoggingBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.OsLogging"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.OsLoggingHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsLoggingBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence. Returns null: the container takes the key from the id
     * field.
     */
    public java.lang.Long ejbCreate(java.lang.String username, java.lang.String realm, java.lang.Long logindate, java.lang.Long success, java.lang.String message, java.lang.Long expectedLogoutdate, java.lang.Long logoutdate, java.lang.String logoutRealm)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "OsLogging";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setUsername(username);
        setRealm(realm);
        setLogindate(logindate);
        setSuccess(success);
        setMessage(message);
        setExpectedLogoutdate(expectedLogoutdate);
        setLogoutdate(logoutdate);
        setLogoutRealm(logoutRealm);
        return null;
    }

    public void ejbPostCreate(java.lang.String username, java.lang.String realm, java.lang.Long logindate, java.lang.Long success, java.lang.String message, java.lang.Long expectedLogoutdate, java.lang.Long logoutdate, java.lang.String logoutRealm)
            throws javax.ejb.CreateException {
    }

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="ID"
     * @ejb.pk-field
     */
    public abstract void setId(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="USERNAME"
     */
    public abstract void setUsername(java.lang.String username);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="REALM"
     */
    public abstract void setRealm(java.lang.String realm);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="LOGINDATE"
     */
    public abstract void setLogindate(java.lang.Long logindate);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="SUCCESS"
     */
    public abstract void setSuccess(java.lang.Long success);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="MESSAGE"
     */
    public abstract void setMessage(java.lang.String message);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="EXPECTEDLOGOUTDATE"
     */
    public abstract void setExpectedLogoutdate(java.lang.Long expectedLogoutdate);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="LOGOUTDATE"
     */
    public abstract void setLogoutdate(java.lang.Long logoutdate);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="LOGOUTREALM"
     */
    public abstract void setLogoutRealm(java.lang.String logoutRealm);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getUsername();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getRealm();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getLogindate();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getSuccess();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getMessage();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getExpectedLogoutdate();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getLogoutdate();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getLogoutRealm();
}
