package com.opensymphony.module.user.provider.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for OsUser.
 */
public interface OsUser extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getName();

    /**
     * @ejb.interface-method
     */
    public void setName(java.lang.String name);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getPasswordHash();

    /**
     * @ejb.interface-method
     */
    public void setPasswordHash(java.lang.String passwordHash);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getApplicationAuthenticationEnabled();

    /**
     * @ejb.interface-method
     */
    public void setApplicationAuthenticationEnabled(java.lang.Long applicationAuthenticationEnabled);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getLdapAuthenticationEnabled();

    /**
     * @ejb.interface-method
     */
    public void setLdapAuthenticationEnabled(java.lang.Long ldapAuthenticationEnabled);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getDir_drive();

    /**
     * @ejb.interface-method
     */
    public void setDir_drive(java.lang.String dir_drive);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getDomain();

    /**
     * @ejb.interface-method
     */
    public void setDomain(java.lang.String domain);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getHomeDirectory();

    /**
     * @ejb.interface-method
     */
    public void setHomeDirectory(java.lang.String homeDirectory);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getLoginShell();

    /**
     * @ejb.interface-method
     */
    public void setLoginShell(java.lang.String loginShell);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getLogin_script();

    /**
     * @ejb.interface-method
     */
    public void setLogin_script(java.lang.String login_script);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getNt_pw();

    /**
     * @ejb.interface-method
     */
    public void setNt_pw(java.lang.String nt_pw);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getLm_pw();

    /**
     * @ejb.interface-method
     */
    public void setLm_pw(java.lang.String lm_pw);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getProfilePath();

    /**
     * @ejb.interface-method
     */
    public void setProfilePath(java.lang.String profilePath);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getSambaDir();

    /**
     * @ejb.interface-method
     */
    public void setSambaDir(java.lang.String sambaDir);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getUser_sid();

    /**
     * @ejb.interface-method
     */
    public void setUser_sid(java.lang.String user_sid);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getWorkstations();

    /**
     * @ejb.interface-method
     */
    public void setWorkstations(java.lang.String workstations);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getAcctCtrl();

    /**
     * @ejb.interface-method
     */
    public void setAcctCtrl(java.lang.String acctCtrl);

    /**
     * @ejb.interface-method
     */
    public java.lang.String getDescription();

    /**
     * @ejb.interface-method
     */
    public void setDescription(java.lang.String description);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getGidNumber();

    /**
     * @ejb.interface-method
     */
    public void setGidNumber(java.lang.Long gidNumber);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getSambaGroupId();

    /**
     * @ejb.interface-method
     */
    public void setSambaGroupId(java.lang.Long sambaGroupId);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getUidNumber();

    /**
     * @ejb.interface-method
     */
    public void setUidNumber(java.lang.Long uidNumber);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getPassCanChangeTime();

    /**
     * @ejb.interface-method
     */
    public void setPassCanChangeTime(java.lang.Long passCanChangeTime);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getPassLastSetTime();

    /**
     * @ejb.interface-method
     */
    public void setPassLastSetTime(java.lang.Long passLastSetTime);

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getPassMustChangeTime();

    /**
     * @ejb.interface-method
     */
    public void setPassMustChangeTime(java.lang.Long passMustChangeTime);
}
