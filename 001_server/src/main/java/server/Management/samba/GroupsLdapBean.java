/*
 * Defines the container-persisted entity for a directory group record, holding its DN,
 * description, gid number, cn, display name, Samba SID and group type. The container implements
 * the abstract accessors and stores their values, and ejbCreate only assigns them. The caller does
 * not supply the id: it is drawn from a named sequence through the inherited adapter.
 * GroupsLdapHome is the interface clients call to create and find these records.
 */
package server.Management.samba;

import com.opensymphony.ejb.AbstractEntityAdapter;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Contiene los grupos exigidos por samba para un dominio
 * 
 */
public abstract class GroupsLdapBean extends AbstractEntityAdapter implements EntityBean{

    /**
     * The container hands this context in through setEntityContext and clears it in
     * unsetEntityContext; nothing else in this class reads it.
     */
    EntityContext entityContext;

    //***********************************************************************
    // Constructor
    public GroupsLdapBean() {
    }

    //******************************************************************************
    // Create
    //******************************************************************************
    
    public Long ejbCreate(
            String dn,
            String description,
            Long gidNumber,
            String cn,
            String displayName,
            String sambaSID,
            Long sambaGroupType)
    throws
            CreateException {

        // Names the sequence that the inherited nextLong draws from, so it must be assigned before
        // that call; changing the string changes which counter the ids come from.
        sequenceName = "os.GroupsLdap";

        try {

            // A RemoteException here ends creation before any field is set.
            long id = nextLong();

            // The generated key goes into the id field; container-managed entities take the
            // primary key from this field, which is why null is returned below.
            setId(new Long(id));
            setDn(dn);
            setDescription(description);
            setGidNumber(gidNumber);
            setCn(cn);
            setDisplayName(displayName);
            setSambaSID(sambaSID);
            setSambaGroupType(sambaGroupType);

            return null;

        } catch (RemoteException ex) {
            // Only the message is carried over, so the caller sees a CreateException and the
            // original stack trace is not kept.
            throw new CreateException(ex.getMessage());
        }
    }

    /**
     * Does nothing after creation, but it must exist with the same parameters as ejbCreate.
     */
    public void ejbPostCreate(
            String dn,
            String description,
            Long gidNumber,
            String cn,
            String displayName,
            String sambaSID,
            Long sambaGroupType)
    throws
            CreateException {
    }

    //******************************************************************************
    // Getters y Setters
    //******************************************************************************
    
    public abstract void setId(Long id);
    public abstract void setDn(
            String dn);
    public abstract void setDescription(
            String description);
    public abstract void setGidNumber(
            Long gidNumber);
    public abstract void setCn(
            String cn);
    public abstract void setDisplayName(
            String displayName);
    public abstract void setSambaSID(
            String sambaSID);
    public abstract void setSambaGroupType(
            Long sambaGroupType);
    
    /**
     * The container implements these and maps each one to a stored field.
     */
    public abstract Long getId();
    public abstract String getDn();
    public abstract String getDescription();
    public abstract Long getGidNumber();
    public abstract String getCn();
    public abstract String getDisplayName();
    public abstract String getSambaSID();
    public abstract Long getSambaGroupType();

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
