/*
 * Serializable holder of the active domain's Samba settings, together with the uid and user SID
 * reserved for a new user. The constructor fixes all thirteen values, and there are no setters.
 * Only five of the values have getters. The rest, including the domain SID, the PDC host, the home
 * directories and the profile path, reach a caller only through toString.
 */
package server.Management.samba.vo;

import java.io.Serializable;

/**
 * The Samba settings of the active domain that a new Samba user gets, with the uid and SID
 * reserved for that user.
 */
public class SambaParameters implements Serializable {

    private Long uId;
    private boolean sambaEnabled;
    private String sambaSID;
    private String pdcHostname;
    private String dirDrive;
    private String sambaHomeDir;
    private String windowsHomeDir;
    private String profilePath;
    private String domainName;
    private String loginShell;
    private String logonScript;
    /**
     * This is separate from sambaSID. toString prints sambaSID as "SID" beside the domain and this
     * value as "user SID" beside the uid.
     */
    private String userSID;
    /**
     * getProjectPath returns this value unchanged, with its "$projectname" placeholder left in
     * place.
     */
    private String projectPath;

    /**
     * @param projectPath path of a project directory, "$projectname" stands for the project
     */
    public SambaParameters(Long uId, boolean sambaEnabled, String sambaSID, String pdcHostname,
            String dirDrive, String sambaHomeDir, String windowsHomeDir, String profilePath,
            String domainName, String loginShell, String logonScript, String userSID,
            String projectPath) {
        // Arguments are assigned in declaration order. Many of them are adjacent Strings, so
        // passing two of them swapped compiles without error.
        this.uId = uId;
        this.sambaEnabled = sambaEnabled;
        this.sambaSID = sambaSID;
        this.pdcHostname = pdcHostname;
        this.dirDrive = dirDrive;
        this.sambaHomeDir = sambaHomeDir;
        this.windowsHomeDir = windowsHomeDir;
        this.profilePath = profilePath;
        this.domainName = domainName;
        this.loginShell = loginShell;
        this.logonScript = logonScript;
        this.userSID = userSID;
        this.projectPath = projectPath;
    }

    public Long getUId() {
        return uId;
    }

    public String getDirDrive() {
        return dirDrive;
    }

    public String getLoginShell() {
        return loginShell;
    }

    public String getUserSID() {
        return userSID;
    }

    public String getProjectPath() {
        return projectPath;
    }

    /**
     * Prints every field. For example, domain D, SID S, PDC P and enabled true give a string that
     * starts "domain D (SID S, PDC P, enabled true), uid ".
     */
    public String toString() {
        return "domain " + domainName + " (SID " + sambaSID + ", PDC " + pdcHostname
                + ", enabled " + sambaEnabled + "), uid " + uId + ", user SID " + userSID
                + ", home " + sambaHomeDir + ", windows home " + windowsHomeDir
                + ", drive " + dirDrive + ", profile " + profilePath + ", shell " + loginShell
                + ", logon script " + logonScript + ", projects " + projectPath;
    }
}
