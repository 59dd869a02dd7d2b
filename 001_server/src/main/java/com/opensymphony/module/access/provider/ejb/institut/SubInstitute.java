package com.opensymphony.module.access.provider.ejb.institut;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for SubInstitute.
 *
 *
 */
public interface SubInstitute extends EJBLocalObject {
	/**
	 * @return MainInstituteId
	 */
	public Long getMainInstituteId();

    /**
     * @return SubInstituteId
     */
    public Long getSubInstituteId();
}
