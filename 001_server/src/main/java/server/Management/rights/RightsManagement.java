/*
 * Remote business interface of the RightsManagement session bean, created via
 * RightsManagementHome.create(). It checks access levels on a resource and authenticates a user
 * into an application, returning an AuthenticationToken. Logins are then checked, refreshed and
 * ended by authentication id.
 */
package server.Management.rights;

import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the RightsManagement bean.
 */
public interface RightsManagement extends EJBObject {

	public boolean hasUserAccessLevel(String userName, String realmName, String resourceKey, String accessLevelName) throws RemoteException;

	/**
	 * This overload takes a password. The other takes no password but adds a SAML alias and realm,
	 * and in it ipAddress and cookieAgeInSeconds sit one position earlier.
	 */
	public AuthenticationToken authenticateUser(String application, String userName, String password, String ipAddress, Long cookieAgeInSeconds) throws RemoteException;

	public AuthenticationToken authenticateUser(String application, String userName, String ipAddress, Long cookieAgeInSeconds, String samlAlias, String samlRealm) throws RemoteException;

	public ExtendedUserVO getUserVO(String userName) throws RemoteException;

	public boolean checkLogin(String userName, String authenticationID, String application) throws RemoteException;

	public boolean setStatusLDAPAccount(String userName, boolean status) throws RemoteException;

	public boolean logoutUser(String userName, String application) throws RemoteException;

	/**
	 * Returns a String, takes the current authentication id, and takes the cookie age in seconds
	 * as a Long, just as authenticateUser does.
	 */
	public String refreshAuthenticationID(String userName, String authenticationID, Long cookieAgeInSeconds) throws RemoteException;
}
