package server.Management.samba;

import com.opensymphony.ejb.AbstractEntityAdapter;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed entity for one memberUid and group pair. The container implements the abstract
 * accessors.
 */
public abstract class GroupmembersLdapBean extends AbstractEntityAdapter implements EntityBean{
    
    EntityContext entityContext;

    public GroupmembersLdapBean() {
    }

    public Long ejbCreate(
            String username,
            Long groupsLdapId)
    throws
            CreateException {
        
        // Must be assigned before nextLong() is called, so the new id is taken for this name. Each
        // bean here uses its own name.
        sequenceName = "GroupmembersLdap";
        
        try {
            
            // Obtiene el nuevo id
            long id = nextLong();
            
            // The id is the primary key. It is set only here and must not be set again after
            // creation.
            setId(new Long(id));
            
            setMemberUid(username);
            setGroupId(groupsLdapId);
            
            // Container-managed persistence requires ejbCreate to return null. The container
            // builds the key from the id field.
            return null;
            
        } catch (Exception ex) {
            // Any failure, including one from nextLong(), becomes a CreateException that carries
            // only the message, which may be null. The trace goes only to standard error.
            ex.printStackTrace();
            throw new CreateException(ex.getMessage());
        }
        
    }

    /**
     * Must keep the same parameters as ejbCreate and as GroupmembersLdapHome.create.
     */
    public void ejbPostCreate(
            String username,
            Long groupsLdapId)
    throws
            CreateException {
    }

    //******************************************************************************
    // Getters y Setters
    //******************************************************************************
    public abstract void setId(Long id);
    public abstract void setMemberUid(String memberUid);
    public abstract void setGroupId(Long groupId);
    
    
    public abstract Long getId();
    public abstract String getMemberUid();
    public abstract Long getGroupId();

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

    /*
     * This method is called before the instance is evicted from memory. This is
     * your last chance to do any clean up such as null out resource references.
     */
    public void unsetEntityContext() {
        entityContext = null;
    }

    /*
     * This method is called when the instance is taken out of the pool and made
     * ready to handle method calls. It is your chance to do any setup
     * necessary, such as load up connections. But be warned, there is no client
     * context at this point, so if you need SessionContext, etc... you will
     * need to hold onto it in this method, then use it when handling requests.
     */
    public void setEntityContext(EntityContext context) {
        this.entityContext = context;
    }
    
}
