package server.Management;

import com.opensymphony.module.access.AccessManager;
import com.opensymphony.module.user.UserManager;

import javax.ejb.CreateException;

/**
 * Base of the management beans and the authentication tokens: the access manager of the realms
 * and the user manager.
 */
public class Management {

	protected AccessManager accessManager_;
	protected UserManager userManager_;

	public void ejbCreate() throws CreateException {
		accessManager_ = getAccessManager();
		userManager_ = getUserManager();
	}

	public AccessManager getAccessManager() {
		return AccessManager.getInstance();
	}

	public UserManager getUserManager() {
		return UserManager.getInstance();
	}
}
