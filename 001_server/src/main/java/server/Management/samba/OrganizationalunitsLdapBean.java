/*
 * Container-persisted record of an organizational unit with DN, ou name and description. Its Long
 * id comes from a named sequence through the inherited adapter, while the caller supplies the
 * three text fields. OrganizationalunitsLdapHome is how clients create these records or find them
 * by key or ou.
 */
package server.Management.samba;

import com.opensymphony.ejb.AbstractEntityAdapter;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class OrganizationalunitsLdapBean extends AbstractEntityAdapter implements EntityBean{
    
    EntityContext entityContext;
    
    public OrganizationalunitsLdapBean() {
    }

    //******************************************************************************
    // Create methods
    //******************************************************************************
    
    public Long ejbCreate(
            String dn,
            String ou,
            String description)
    throws
            CreateException {

        // Must be set before nextLong, which uses it to pick the sequence.
        sequenceName = "os.organizationalunitsLdap";

        try {

            long id = nextLong();
            
            // The id is stored first, and the container takes the primary key from it because
            // ejbCreate returns null.
            setId(new Long(id));
            setDn(dn);
            setOu(ou);
            setDescription(description);

        } catch (Exception ex) {
            // Any exception here, not only a remote one, becomes a CreateException carrying just
            // its message.
            throw new CreateException(ex.getMessage());
        }

        // Reached only after all four fields were set without error.
        return null;
    }

    /**
     * Empty, but required to match the parameter list of ejbCreate.
     */
    public void ejbPostCreate(
            String dn,
            String ou,
            String description)
    throws
            CreateException {
    }

    
    //******************************************************************************
    // Getters y Setters
    //******************************************************************************
    public abstract void setId(Long id);
    public abstract void setDn(String dn);
    public abstract void setOu(String ou);
    public abstract void setDescription(String description);
    
    
    public abstract Long getId();
    public abstract String getDn();
    public abstract String getOu();
    public abstract String getDescription();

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
