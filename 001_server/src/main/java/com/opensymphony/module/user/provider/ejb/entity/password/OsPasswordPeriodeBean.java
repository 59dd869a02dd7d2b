package com.opensymphony.module.user.provider.ejb.entity.password;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * How often a user has to change the password: the period type, the time (milliseconds) the
 * password was set and the time it expires (milliseconds, 0 for never).
 *
 * @ejb.bean   name="OsPasswordPeriode"
 *             type="CMP"
 *             local-jndi-name="ejb/OsPasswordPeriode"
 *             abstract-schema-name="OsPasswordPeriode"
 *             impl-class-name="com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriodeBean"
 *             local-class="com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriode"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriodeHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsPasswordPeriodeBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence. Returns null: the container takes the key from the id
     * field.
     */
    public java.lang.Long ejbCreate(java.lang.String username, java.lang.String pwdtype)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "OsPasswordPeriode";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setUsername(username);
        setPwdtype(pwdtype);
        return null;
    }

    public void ejbPostCreate(java.lang.String username, java.lang.String pwdtype)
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
     * @ejb.persistence column-name="PWDTYPE"
     */
    public abstract void setPwdtype(java.lang.String pwdtype);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="PWPERIOD"
     */
    public abstract void setPeriod(java.lang.Long period);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="PWDATE"
     */
    public abstract void setPwdate(java.lang.Long pwdate);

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
    public abstract java.lang.String getPwdtype();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getPeriod();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getPwdate();
}
