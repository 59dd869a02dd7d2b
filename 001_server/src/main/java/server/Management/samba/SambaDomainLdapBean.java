/*
 * Container-persisted Samba domain record keyed by a Double id that the caller provides. Creation
 * sets only the id and the project path; the domain name, SID, RID values, host, paths, shell and
 * logon script are left unset and filled through the setters of the local interface.
 * SambaDomainLdapHome creates the record and finds it by key or by domain name.
 */
package server.Management.samba;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class SambaDomainLdapBean implements EntityBean{
    
    EntityContext entityContext;
    
    public SambaDomainLdapBean() {
    }
    
    //******************************************************************************
    // Create methods
    //******************************************************************************
    
    public Double ejbCreate(
            Double id,
            String sambaProjectPath)
    throws
            CreateException {
        
        // The key is set first; because ejbCreate returns null, the container builds the primary
        // key from this field.
        setId(id);
        // The only non-key field filled at creation; all the others keep the container's initial
        // value until a setter runs.
        setSambaProjectPath(sambaProjectPath);
        
        return null;
    }
    
    /**
     * Empty, but kept with the same parameters as ejbCreate, as the container requires.
     */
    public void ejbPostCreate(
            Double id,
            String sambaProjectPath)
            throws CreateException {
    }
    
    
    //******************************************************************************
    // Getters y Setters
    //******************************************************************************
    
    public abstract void setId(Double id);
    public abstract void setSambaDomainName(String sambaDomainName);
    public abstract void setSambaSID(String sambaSID);
    public abstract void setSambaAlgorithmicRidBase(String sambaAlgorithmicRidBase);
    /**
     * The next user and group RIDs are persisted as Double, like the id, not as integer types.
     */
    public abstract void setSambaNextUserRid(Double sambaNextUserRid);
    public abstract void setSambaNextGroupRid(Double sambaNextGroupRid);
    public abstract void setSambaPDCHostname(String sambaPDCHostname);
    public abstract void setSambaHomeDir(String sambaHomeDir);
    public abstract void setWindowsHomeDir(String windowsHomeDir);
    public abstract void setProfilePath(String profilePath);
    public abstract void setDirDrive(String dirDrive);
    public abstract void setLoginShell(String loginShell);
    public abstract void setSambaDefaultLogonScript(String sambaDefaultLogonScript);
    public abstract void setSambaProjectPath(String sambaProjectPath);
    
    /**
     * The container implements these and reads each value from storage.
     */
    public abstract Double getId();
    public abstract String getSambaDomainName();
    public abstract String getSambaSID();
    public abstract String getSambaAlgorithmicRidBase();
    public abstract Double getSambaNextUserRid();
    public abstract Double getSambaNextGroupRid();
    public abstract String getSambaPDCHostname();
    public abstract String getSambaHomeDir();
    public abstract String getWindowsHomeDir();
    public abstract String getProfilePath();
    public abstract String getDirDrive();
    public abstract String getLoginShell();
    public abstract String getSambaDefaultLogonScript();
    public abstract String getSambaProjectPath();
    
    //******************************************************************************
    // Callback methods
    //******************************************************************************
    
    public void ejbRemove()
    throws
            RemoveException {
    }
    
    public void ejbLoad() {
    }
    
    public void ejbStore() {
    }
    
    public void ejbActivate() {
    }
    
    public void ejbPassivate() {
    }
    
    /**
     * Drops the context reference given by setEntityContext; nothing else in this class reads that
     * field.
     */
    public void unsetEntityContext() {
        entityContext = null;
    }
    
    public void setEntityContext(EntityContext context) {
        this.entityContext = context;
    }
}
