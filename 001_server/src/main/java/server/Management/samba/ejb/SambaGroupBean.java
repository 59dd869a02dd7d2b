package server.Management.samba.ejb;

import com.opensymphony.ejb.EntityAdapter;

/**
 * A Samba group that a project grants read or write access to; the caller gives its id.
 *
 * @ejb.bean   name="SambaGroup"
 *             type="CMP"
 *             local-jndi-name="ejb/SambaGroup"
 *             abstract-schema-name="SambaGroup"
 *             impl-class-name="server.Management.samba.ejb.SambaGroupBean"
 *             local-class="server.Management.samba.ejb.SambaGroup"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="server.Management.samba.ejb.SambaGroupHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 *
 * @ejb.finder signature="java.util.Collection findAll()"
 *  query="SELECT OBJECT(o) FROM SambaGroup o"
 */
public abstract class SambaGroupBean extends EntityAdapter {

    /**
     * Returns null: the container takes the key from the id field.
     */
    public java.lang.Long ejbCreate(java.lang.Long id)
            throws javax.ejb.CreateException {
        setId(id);
        return null;
    }

    public void ejbPostCreate(java.lang.Long id)
            throws javax.ejb.CreateException {
    }

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="ID"
     * @ejb.pk-field
     */
    public abstract void setId(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="DISPLAYNAME"
     */
    public abstract void setDisplayName(java.lang.String displayName);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="NAME"
     */
    public abstract void setName(java.lang.String name);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getDisplayName();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getName();
}
