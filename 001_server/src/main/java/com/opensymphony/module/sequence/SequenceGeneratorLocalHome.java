package com.opensymphony.module.sequence;

import javax.ejb.EJBLocalHome;

/**
 * Local home view of the SequenceGenerator bean, named by UserManagementBean.
 */
public interface SequenceGeneratorLocalHome extends EJBLocalHome {
}
