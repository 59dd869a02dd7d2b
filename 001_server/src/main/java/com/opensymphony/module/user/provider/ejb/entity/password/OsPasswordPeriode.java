package com.opensymphony.module.user.provider.ejb.entity.password;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsPasswordPeriode.
 */
public interface OsPasswordPeriode extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getUsername();

    /**
     * @ejb.interface-method
     */
    public void setUsername(java.lang.String username);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getPwdtype();

    /**
     * @ejb.interface-method
     */
    public void setPwdtype(java.lang.String pwdtype);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getPeriod();

    /**
     * @ejb.interface-method
     */
    public void setPeriod(java.lang.Long period);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getPwdate();

    /**
     * @ejb.interface-method
     */
    public void setPwdate(java.lang.Long pwdate);
}
