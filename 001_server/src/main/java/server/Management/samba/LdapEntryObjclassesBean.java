/*
 * Container-persisted record pairing an entry id with one object class name, so an entry with
 * several classes has one record per class. Both values come from the caller and together form
 * LdapEntryObjclassesPK, so no sequence is used.
 */
package server.Management.samba;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class LdapEntryObjclassesBean implements EntityBean{
    
    EntityContext entityContext;
    
    public LdapEntryObjclassesBean() { }
    
    //******************************************************************************
    // Create methods
    //******************************************************************************
    
    public LdapEntryObjclassesPK ejbCreate(
            Long entryId,
            String ocName)
            throws CreateException { 
        
        // Identificador
        setEntryId(entryId);
        // Both key fields must be set here, because the container builds the composite key from
        // them once ejbCreate returns.
        setOcName(ocName);
        
        // Null is the required return for container-managed creation; the key comes from the two
        // fields just set.
        return null;
    }
    
    public void ejbPostCreate(
            Long entryId,
            String ocName)
            throws CreateException { }
    
    //******************************************************************************
    // Getters y Setters
    //******************************************************************************
    
    // Primary Key
    public abstract void setEntryId(Long entryId);
    /**
     * The local interface has no setter for either field, so a pair cannot be altered after
     * creation; to change it, remove the record and create a new one.
     */
    public abstract void setOcName(String ocName);
    
    public abstract Long getEntryId();
    public abstract String getOcName();
    
    //******************************************************************************
    // Callback methods
    //******************************************************************************
    
    public void ejbRemove()
            throws RemoveException { }
    
    public void ejbLoad() { }
    
    public void ejbStore() { }
    
    public void ejbActivate() { }
    
    public void ejbPassivate() { }
    
    public void unsetEntityContext() {
        entityContext = null;
    }
    
    public void setEntityContext(EntityContext context) {
        this.entityContext = context;
    }
    
}
