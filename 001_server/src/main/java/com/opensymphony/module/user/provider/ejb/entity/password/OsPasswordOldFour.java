package com.opensymphony.module.user.provider.ejb.entity.password;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsPasswordOldFour.
 */
public interface OsPasswordOldFour extends EJBLocalObject {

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
    public java.lang.Long getCurrentpwd();

    /**
     * @ejb.interface-method
     */
    public void setCurrentpwd(java.lang.Long currentpwd);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getOne();

    /**
     * @ejb.interface-method
     */
    public void setOne(java.lang.String one);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getTwo();

    /**
     * @ejb.interface-method
     */
    public void setTwo(java.lang.String two);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getThree();

    /**
     * @ejb.interface-method
     */
    public void setThree(java.lang.String three);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getFour();

    /**
     * @ejb.interface-method
     */
    public void setFour(java.lang.String four);
}
