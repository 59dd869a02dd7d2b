package com.opensymphony.module.access.provider.ejb.institut;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for InstituteAdmin.
 *
 *
 */
public interface InstituteAdmin extends EJBLocalObject {
	/**
	 * @return InstituteId
	 */
	public Long getInstituteId();

    /**
     * @return UserId
     */
    public Long getUserId();
}
