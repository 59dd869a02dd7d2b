/*
 * Container-persisted organization record whose Long id and o name the caller gives at creation;
 * unlike the sequence-based beans here, it has no adapter base. dn and dc start unset and are
 * filled only through the setters of the local interface.
 */
package server.Management.samba;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class OrganizationsLdapBean implements EntityBean{
    
    EntityContext entityContext;
    
    public OrganizationsLdapBean() {
    }
    
    //******************************************************************************
    // Create methods
    //******************************************************************************
    
    public Long ejbCreate(
            Long id,
            String o)
            throws
            CreateException {
        
        // The caller-chosen id becomes the primary key, since ejbCreate returns null.
        setId(id);
        // o is set only here; the local interface has no setter for it, so this value is
        // permanent.
        setO(o);
        
        // Null is the required return for container-managed creation.
        return null;
    }
    
    public void ejbPostCreate(
            Long id,
            String o)
            throws
            CreateException {
    }
    
    //******************************************************************************
    // Getters y Setters
    //******************************************************************************
    public abstract void setId(Long id);
    /**
     * Callers can reach setDn and setDc through the local interface, but setO is used only by
     * ejbCreate.
     */
    public abstract void setDn(String dn);
    public abstract void setO(String o);
    public abstract void setDc(String dc);
    
    
    public abstract Long getId();
    public abstract String getDn();
    public abstract String getO();
    public abstract String getDc();
    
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
    
    public void unsetEntityContext() {
        entityContext = null;
    }
    
    public void setEntityContext(EntityContext context) {
        this.entityContext = context;
    }
}
