/*
 * Local view of the domain's Samba settings: name, SID, RID base, next user and group RIDs, PDC
 * host, home and profile paths, drive, shell, logon script and project path. Every field except
 * the Double id has a setter.
 */
package server.Management.samba;

import javax.ejb.EJBLocalObject;

/**
 * Contiene unicamente un registro para el dominio.
 *
 */

public interface SambaDomainLdap extends EJBLocalObject{

    // Identificador
    public Double getId();

    // Datos del domnio
    public void setSambaDomainName(String sambaDomainName);
    public String getSambaDomainName();

    public void setSambaSID(String sambaSID);
    public String getSambaSID();

    /**
     * The algorithmic RID base is kept as a String, unlike the two next-RID values.
     */
    public void setSambaAlgorithmicRidBase(String sambaAlgorithmicRidBase);
    public String getSambaAlgorithmicRidBase();

    /**
     * The next user and group RIDs are stored as Double, so callers read and write them as
     * floating-point values.
     */
    public void setSambaNextUserRid(Double sambaNextUserRid);
    public Double getSambaNextUserRid();

    public void setSambaNextGroupRid(Double sambaNextGroupRid);
    public Double getSambaNextGroupRid();

    public void setSambaPDCHostname(String sambaPDCHostname);
    public String getSambaPDCHostname();

    public void setSambaHomeDir(String sambaHomeDir);
    public String getSambaHomeDir();

    public void setWindowsHomeDir(String windowsHomeDir);
    public String getWindowsHomeDir();

    public void setProfilePath(String profilePath);
    public String getProfilePath();

    public void setDirDrive(String dirDrive);
    public String getDirDrive();

    public void setLoginShell(String loginShell);
    public String getLoginShell();

    public void setSambaDefaultLogonScript(String sambaDefaultLogonScript);
    public String getSambaDefaultLogonScript();

    public void setSambaProjectPath(String sambaProjectPath);
    public String getSambaProjectPath();

}
