package com.opensymphony.module.access.provider.ejb.institut;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for SubInstitute.
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 *           generate="local"
 *           local-class="com.opensymphony.module.access.provider.ejb.institut.SubInstituteHome"
 *
 */

public interface SubInstituteHome extends EJBLocalHome {
    /**
     * @ejb.create-method 
     * @ejb.interface-method
     */
	public com.opensymphony.module.access.provider.ejb.institut.SubInstitute create(java.lang.Long mainInstituteId, java.lang.Long subInstituteId)
        throws javax.ejb.CreateException; 

    /**
     * @ejb.interface-method
	 * @ejb.finder signature="java.util.Collection findByMainInstituteId(java.lang.Long mainInstituteId)"
	 *             unchecked="true"
	 * 	           query="SELECT OBJECT(o) FROM SubInstitute o WHERE o.mainInstituteId = ?1"
	 */
	public java.util.Collection findByMainInstituteId(java.lang.Long mainInstituteId) throws javax.ejb.FinderException;

    /**
     * @ejb.interface-method
	 * @ejb.finder signature="java.util.Collection findBySubInstitute(java.lang.Long subInstituteId)"
	 *             unchecked="true"
	 * 	           query="SELECT OBJECT(o) FROM SubInstitute o WHERE o.subInstituteId = ?1"
	 */
	public java.util.Collection findBySubInstitute(java.lang.Long subInstituteId) throws javax.ejb.FinderException;

    /**
     * @ejb.interface-method
     */
    public com.opensymphony.module.access.provider.ejb.institut.SubInstitute findByPrimaryKey(com.opensymphony.module.access.provider.ejb.institut.SubInstitutePK pk)
            throws FinderException;
}
