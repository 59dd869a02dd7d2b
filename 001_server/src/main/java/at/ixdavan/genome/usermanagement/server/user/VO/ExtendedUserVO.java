package at.ixdavan.genome.usermanagement.server.user.VO;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;

import com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * A user with the data the administration shows: common data, groups, institutes, login data,
 * password periode and the Samba/unix account.
 */
public class ExtendedUserVO extends UserVO
{
    private static final String NOT_AVAILABLE = "not available";

    private String email_;
    private Long expireDate_;
    private Date startDate_;
    private Vector groups_;
    private InstitutVO mainInstitute_;
    private Vector additionalInstitutes_;
    private Long lastLoginDate_;
    private String lastLoginRealm_;
    private boolean isLogged_;
    private boolean loggedOutSuccessfully_;
    private boolean hasToChangePassword_;
    // active flag of the user per application (realm -> Boolean)
    private HashMap activeAtApplication_ = new HashMap();
    private String nameOfCurrentApplication_;
    private boolean applicationAuthenticationEnabled_;
    private boolean ldapAuthenticationEnabled_;
    private String changePeriode_;
    private String timeToChangePasswordInDays_;
    private PropertySetVO properties_ = new PropertySetVO();

    // Samba and unix account
    private String windowsDomain_ = NOT_AVAILABLE;
    private String workstation_;
    private String logonScript_;
    private String profilePath_;
    private String dirDrive_;
    private String userSID_;
    private String windowsHomeDir_;
    private String loginShell_;
    private Long uid_;
    private String homeDirectory_;
    private String sambaGroup_;
    private Long sambaGroupId_;

    public ExtendedUserVO(Long id, String name)
    {
        super(id, name, null);
    }

    public String getFullname()
    {
        return fullname_;
    }

    public void setFullname(String fullname)
    {
        fullname_ = fullname;
    }

    public String getEmail()
    {
        return email_;
    }

    public void setEmail(String email)
    {
        email_ = email;
    }

    /**
     * @return the expire date in milliseconds, null if none is set
     */
    public Long getExpireDate()
    {
        return expireDate_;
    }

    public void setExpireDate(Date date)
    {
        expireDate_ = (date == null) ? null : Long.valueOf(date.getTime());
    }

    public Date getStartDate()
    {
        return startDate_;
    }

    public void setStartDate(Date date)
    {
        startDate_ = date;
    }

    public void setGroups(Vector groups)
    {
        groups_ = groups;
    }

    public InstitutVO getMainInstitute()
    {
        return mainInstitute_;
    }

    public void setMainInstitute(InstitutVO institute)
    {
        mainInstitute_ = institute;
    }

    public void setAdditionalInstitutes(Vector institutes)
    {
        additionalInstitutes_ = institutes;
    }

    public void setLastLoginDate(Long date)
    {
        lastLoginDate_ = date;
    }

    public void setLastLoginRealm(String realm)
    {
        lastLoginRealm_ = realm;
    }

    public void setIsLogged(boolean isLogged)
    {
        isLogged_ = isLogged;
    }

    public void setLoggedOutSuccessfully(boolean loggedOut)
    {
        loggedOutSuccessfully_ = loggedOut;
    }

    public boolean isHasToChangePassword()
    {
        return hasToChangePassword_;
    }

    public void setHasToChangePassword(boolean hasToChange)
    {
        hasToChangePassword_ = hasToChange;
    }

    public void setActiveAtCurrentApplication(String realm, boolean active)
    {
        activeAtApplication_.put(realm, Boolean.valueOf(active));
    }

    public void setNameOfCurrentAplication(String application)
    {
        nameOfCurrentApplication_ = application;
    }

    /**
     * The global flag: may the user log in to applications at all.
     */
    public boolean isApplicationAuthenticationEnabled()
    {
        return applicationAuthenticationEnabled_;
    }

    /**
     * @return the global flag as "true" or "false"
     */
    public String getApplicationAuthenticationEnabled()
    {
        return String.valueOf(applicationAuthenticationEnabled_);
    }

    public void setApplicationAuthenticationEnabled(boolean enabled)
    {
        applicationAuthenticationEnabled_ = enabled;
    }

    public boolean isLdapAuthenticationEnabled()
    {
        return ldapAuthenticationEnabled_;
    }

    /**
     * @return the LDAP flag as "true" or "false"
     */
    public String getLdapAuthenticationEnabled()
    {
        return String.valueOf(ldapAuthenticationEnabled_);
    }

    public void setLdapAuthenticationEnabled(boolean enabled)
    {
        ldapAuthenticationEnabled_ = enabled;
    }

    public String getChangePeriode()
    {
        return changePeriode_;
    }

    public void setChangePeriode(String periode)
    {
        changePeriode_ = periode;
    }

    public String getTimeToChangePasswordInDays()
    {
        return timeToChangePasswordInDays_;
    }

    public void setTimeToChangePasswordInDays(String time)
    {
        timeToChangePasswordInDays_ = time;
    }

    public PropertySetVO getProperties()
    {
        return properties_;
    }

    /**
     * @return the Windows domain, "not available" when the user has none
     */
    public String getWindowsDomain()
    {
        return windowsDomain_;
    }

    public void setWindowsDomain(String domain)
    {
        windowsDomain_ = (domain == null) ? NOT_AVAILABLE : domain;
    }

    public void setWorkstation(String workstation)
    {
        workstation_ = workstation;
    }

    public void setLogonScript(String logonScript)
    {
        logonScript_ = logonScript;
    }

    public void setProfilePath(String profilePath)
    {
        profilePath_ = profilePath;
    }

    public void setDirDrive(String dirDrive)
    {
        dirDrive_ = dirDrive;
    }

    public void setUserSID(String userSID)
    {
        userSID_ = userSID;
    }

    public void setWindowsHomeDir(String windowsHomeDir)
    {
        windowsHomeDir_ = windowsHomeDir;
    }

    public void setLoginShell(String loginShell)
    {
        loginShell_ = loginShell;
    }

    public void setUid(Long uid)
    {
        uid_ = uid;
    }

    public void setHomeDirectory(String homeDirectory)
    {
        homeDirectory_ = homeDirectory;
    }

    public void setSambaGroup(String sambaGroup)
    {
        sambaGroup_ = sambaGroup;
    }

    public void setSambaGroupId(Long sambaGroupId)
    {
        sambaGroupId_ = sambaGroupId;
    }
}
