/*
 * Container-persisted mapping record whose Integer key the caller supplies. Creation stores only
 * the id, and every other field is filled afterwards through the setters of the local interface.
 * LdapOcMappingsHome creates these records and finds them by key or by name.
 */
package server.Management.samba;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class LdapOcMappingsBean implements EntityBean{
    
    EntityContext entityContext;
    
    public LdapOcMappingsBean() {
    }
    
    //******************************************************************************
    // Create
    //******************************************************************************
    
    public Integer ejbCreate(
            Integer id)
            throws CreateException {
        
        // Only the key is set here, so name, table, column, procedure names and expectReturn keep
        // the container's initial values until a setter runs.
        setId(id);
        
        // Null is the required return for container-managed creation; the key comes from the id
        // field.
        return null;
    }
    
    /**
     * Empty, but it must exist with the same parameter list as ejbCreate.
     */
    public void ejbPostCreate(
            Integer id)
            throws CreateException {
    }
    
    //******************************************************************************
    // Getters y Setters
    //******************************************************************************
    
    public abstract void setId(Integer id);
    /**
     * The container implements these, and they are the only way the non-key fields get values.
     */
    public abstract void setName(String name);
    public abstract void setKeytbl(String keytbl);
    public abstract void setKeycol(String keycol);
    public abstract void setCreateProc(String createProc);
    public abstract void setDeleteProc(String deleteProc);
    public abstract void setExpectReturn(Byte expectReturn);
    
    public abstract Integer getId();
    public abstract String getName();
    public abstract String getKeytbl();
    public abstract String getKeycol();
    public abstract String getCreateProc();
    public abstract String getDeleteProc();
    public abstract Byte getExpectReturn();
    
    //******************************************************************************
    // Callback methods
    //******************************************************************************
    
    public void ejbRemove()
            throws RemoveException {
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
