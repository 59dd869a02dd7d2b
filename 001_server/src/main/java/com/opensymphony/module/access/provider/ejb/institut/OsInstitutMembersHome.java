package com.opensymphony.module.access.provider.ejb.institut;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for OsInstitutMembers.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembersHome"
 *
 */

public interface OsInstitutMembersHome extends EJBLocalHome {
    /**
     * @ejb.create-method 
     * @ejb.interface-method
     */
	public com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembers create(java.lang.Long instId, java.lang.String userName, java.lang.Boolean mainInstitut)
        throws javax.ejb.CreateException; 

    /**
     * @ejb.interface-method
	 * @ejb.finder signature="java.util.Collection findByUsername(java.lang.String userName, boolean mainInstitut)"
	 *             unchecked="true"
	 * 	           query="SELECT OBJECT(o) FROM OsInstitutMembers o WHERE o.username = ?1 AND o.mainInstitute = ?2 ORDER BY o.id"
	 */
	public java.util.Collection findByUsername(java.lang.String userName, boolean mainInstitut) throws javax.ejb.FinderException;

    /**
     * @ejb.interface-method
	 * @ejb.finder signature="java.util.Collection findByInsitutID(java.lang.Long instId)"
	 *             unchecked="true"
	 * 	           query="SELECT OBJECT(o) FROM OsInstitutMembers o WHERE o.institutid = ?1 ORDER BY o.id"
	 */
	public Collection findByInsitutID(java.lang.Long instId) throws FinderException;

    /**
     * @ejb.interface-method
	 * @ejb.finder signature="com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembers findByUsernameAndInstitutId(java.lang.String userName, java.lang.Long instId)"
	 *             unchecked="true"
	 * 	           query="SELECT OBJECT(o) FROM OsInstitutMembers o WHERE o.username = ?1 AND o.institutid = ?2"
	 */
	public OsInstitutMembers findByUsernameAndInstitutId(String userName, java.lang.Long instId) throws FinderException;

    /**
     * @ejb.interface-method
	 * @ejb.finder signature="java.util.Collection findByInstitutID(java.lang.Long instId, boolean mainInstitut)"
	 *             unchecked="true"
	 * 	           query="SELECT OBJECT(o) FROM OsInstitutMembers o WHERE o.institutid = ?1 AND o.mainInstitute = ?2 ORDER BY o.id"
	 */
	public java.util.Collection findByInstitutID(java.lang.Long instId, boolean mainInstitut) throws javax.ejb.FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembers findByPrimaryKey(java.lang.Long id)
            throws FinderException;
}
