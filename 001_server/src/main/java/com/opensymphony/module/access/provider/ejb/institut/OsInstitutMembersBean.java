/*
 * Container-managed membership row that ties a user name to an institute id, with a flag marking
 * the user's main institute. ejbCreate draws the row id from the inherited sequence helper under
 * the name set in sequenceName, then stores institute, user and flag. The container persists these
 * through the abstract accessors. The home finds memberships by user and flag, by institute, by
 * institute and flag, or by user and institute together. Lists come back ordered by id.
 */
package com.opensymphony.module.access.provider.ejb.institut;

import com.opensymphony.ejb.AbstractEntityAdapter;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The Entity Bean representation for the <code>OsInstitutMembers</code> table in the jboss database.
 *
 * @ejb.bean   name="OsInstitutMembers" 
 *             type="CMP" 
 *             local-jndi-name="ejb/OsInstitutMembers"
 *             abstract-schema-name="OsInstitutMembers"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembersBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembers"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembersHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 * 
 * @jboss.container-configuration name="JadminContainerConfiguration"
 * @jboss.entity-command name="hsqldb-fetch-key"
 * 
 * @weblogic.enable-call-by-reference True
 */
public abstract class OsInstitutMembersBean extends AbstractEntityAdapter implements EntityBean {
	EntityContext entityContext;
	
	/**
	 * @ejb.create-method 
	 * @ejb.interface-method
	 */
	public java.lang.Long ejbCreate(java.lang.Long instId, java.lang.String userName, Boolean mainInstitut)
			throws CreateException {
        // sequenceName is assigned before nextLong() is called for the id.
        sequenceName = "os.InstitutMember";
        try {
			// If the sequence throws a RemoteException, it is printed and turned into a
			// CreateException with its message, and institute, user and flag are never set.
			setId(new Long(nextLong()));
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new javax.ejb.CreateException(e.getMessage());
		}
		// The Boolean flag is stored as passed in; the finders that take a primitive boolean match
		// against this field.
		setInstitutid(instId);
        setUsername(userName);
        setMainInstitute(mainInstitut);

        // Returns null as CMP requires; the container takes the key from the id field.
        return null;
	}
	
	/**
	 * Must exist with the same parameters as ejbCreate; nothing remains to do after the row is
	 * created.
	 */
	public void ejbPostCreate(java.lang.Long instId, java.lang.String userName, Boolean mainInstitut)
			throws CreateException {
	}
	
	public void ejbRemove() throws RemoveException {
	
	}

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="Id"
     * @ejb.pk-field
     * @ejb.value-object match="private"
     */
    public abstract void setId(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="InstitutId"
     * @ejb.pk-field
     * @ejb.value-object match="private"
     */
    public abstract void setInstitutid(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="Username"
     * @ejb.pk-field
     * @ejb.value-object match="private"
     */
    public abstract void setUsername(java.lang.String username);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="MainInstitut"
     * @ejb.value-object match="private"
     */
    public abstract void setMainInstitute(java.lang.Boolean mainInstitute);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getInstitutid();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getUsername();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Boolean getMainInstitute();

	/**
	 * Empty because the container fills the four fields from the table.
	 */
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

	/**
	 * Keeps the context the container supplies; unsetEntityContext clears it again.
	 */
	public void setEntityContext(EntityContext ctx) {
		entityContext = ctx;
	}
}
