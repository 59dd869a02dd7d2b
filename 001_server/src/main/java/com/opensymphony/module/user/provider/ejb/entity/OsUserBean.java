package com.opensymphony.module.user.provider.ejb.entity;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * A user of the user module: name, password hash, the flags that allow application and LDAP
 * authentication, and the Samba and Unix account data of the user.
 *
 * @ejb.bean   name="OsUser"
 *             type="CMP"
 *             local-jndi-name="ejb/OsUser"
 *             abstract-schema-name="OsUser"
 *             impl-class-name="com.opensymphony.module.user.provider.ejb.entity.OsUserBean"
 *             local-class="com.opensymphony.module.user.provider.ejb.entity.OsUser"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.user.provider.ejb.entity.OsUserHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsUserBean extends EntityAdapter {

    /**
     * passMustChangeTime of a password that never expires (seconds, the largest int).
     */
    public static final Long PASS_MUST_CHANGE_TIME_NEVER = new Long(Integer.MAX_VALUE);

    /**
     * A null id is drawn from the sequence. Application authentication starts enabled, LDAP
     * authentication only for an LDAP account. Returns null: the container takes the key from the
     * id field.
     */
    public java.lang.Long ejbCreate(java.lang.Long id, java.lang.String name, boolean ldapAccount)
            throws javax.ejb.CreateException {
        if (id == null) {
            // Assigned before nextLong() so that the id is drawn under this sequence name.
            sequenceName = "OsUser";
            try {
                id = new Long(nextLong());
            } catch (RemoteException e) {
                e.printStackTrace();
                throw new javax.ejb.CreateException(e.getMessage());
            }
        }
        setId(id);
        setName(name);
        setLdapAuthenticationEnabled(new Long(ldapAccount ? 1 : 0));
        setApplicationAuthenticationEnabled(new Long(1));
        return null;
    }

    public void ejbPostCreate(java.lang.Long id, java.lang.String name, boolean ldapAccount)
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
     * @ejb.persistence column-name="NAME"
     */
    public abstract void setName(java.lang.String name);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="PASSWORDHASH"
     */
    public abstract void setPasswordHash(java.lang.String passwordHash);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="APPAUTH_ENABLED"
     */
    public abstract void setApplicationAuthenticationEnabled(java.lang.Long applicationAuthenticationEnabled);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="LDAPAUTH_ENABLED"
     */
    public abstract void setLdapAuthenticationEnabled(java.lang.Long ldapAuthenticationEnabled);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="DIR_DRIVE"
     */
    public abstract void setDir_drive(java.lang.String dir_drive);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="SAMBADOMAIN"
     */
    public abstract void setDomain(java.lang.String domain);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="HOMEDIRECTORY"
     */
    public abstract void setHomeDirectory(java.lang.String homeDirectory);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="LOGINSHELL"
     */
    public abstract void setLoginShell(java.lang.String loginShell);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="LOGIN_SCRIPT"
     */
    public abstract void setLogin_script(java.lang.String login_script);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="NT_PW"
     */
    public abstract void setNt_pw(java.lang.String nt_pw);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="LM_PW"
     */
    public abstract void setLm_pw(java.lang.String lm_pw);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="PROFILEPATH"
     */
    public abstract void setProfilePath(java.lang.String profilePath);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="SAMBADIR"
     */
    public abstract void setSambaDir(java.lang.String sambaDir);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="USER_SID"
     */
    public abstract void setUser_sid(java.lang.String user_sid);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="WORKSTATIONS"
     */
    public abstract void setWorkstations(java.lang.String workstations);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="ACCTCTRL"
     */
    public abstract void setAcctCtrl(java.lang.String acctCtrl);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="DESCRIPTION"
     */
    public abstract void setDescription(java.lang.String description);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="GIDNUMBER"
     */
    public abstract void setGidNumber(java.lang.Long gidNumber);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="SAMBAGROUPID"
     */
    public abstract void setSambaGroupId(java.lang.Long sambaGroupId);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="UIDNUMBER"
     */
    public abstract void setUidNumber(java.lang.Long uidNumber);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="PASSCANCHANGETIME"
     */
    public abstract void setPassCanChangeTime(java.lang.Long passCanChangeTime);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="PASSLASTSETTIME"
     */
    public abstract void setPassLastSetTime(java.lang.Long passLastSetTime);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="PASSMUSTCHANGETIME"
     */
    public abstract void setPassMustChangeTime(java.lang.Long passMustChangeTime);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getName();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getPasswordHash();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getApplicationAuthenticationEnabled();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getLdapAuthenticationEnabled();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getDir_drive();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getDomain();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getHomeDirectory();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getLoginShell();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getLogin_script();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getNt_pw();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getLm_pw();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getProfilePath();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getSambaDir();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getUser_sid();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getWorkstations();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getAcctCtrl();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getDescription();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getGidNumber();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getSambaGroupId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getUidNumber();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getPassCanChangeTime();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getPassLastSetTime();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getPassMustChangeTime();
}
