package com.opensymphony.module.access.provider.ejb.institut;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for InstituteAdmin.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.institut.InstituteAdminHome"
 *
 */

public interface InstituteAdminHome extends EJBLocalHome {
    /**
     * @ejb.create-method 
     * @ejb.interface-method
     */
	public com.opensymphony.module.access.provider.ejb.institut.InstituteAdmin create(java.lang.Long instituteId, java.lang.Long userId)
        throws javax.ejb.CreateException; 

    /**
     * @ejb.interface-method
	 * @ejb.finder signature="java.util.Collection findByInstituteId(java.lang.Long instituteId)"
	 *             unchecked="true"
	 * 	           query="SELECT OBJECT(o) FROM InstituteAdmin o WHERE o.instituteId = ?1"
	 */
	public java.util.Collection findByInstituteId(java.lang.Long instituteId) throws javax.ejb.FinderException;

    /**
     * @ejb.interface-method
	 * @ejb.finder signature="java.util.Collection findByUserId(java.lang.Long userId)"
	 *             unchecked="true"
	 * 	           query="SELECT OBJECT(o) FROM InstituteAdmin o WHERE o.userId = ?1"
	 */
	public java.util.Collection findByUserId(java.lang.Long userId) throws javax.ejb.FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.institut.InstituteAdmin findByPrimaryKey(com.opensymphony.module.access.provider.ejb.institut.InstituteAdminPK pk)
            throws FinderException;
}
