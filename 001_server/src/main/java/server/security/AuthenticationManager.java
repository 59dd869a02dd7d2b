/*
 * Remote calls of the AuthenticationManager bean: a login id and its check, whether a user is
 * admin of or allowed in a realm, an application's registration check, a realm's cookie key, and a
 * trigger for the expiry-date check.
 */
package server.security;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the AuthenticationManager bean.
 */
public interface AuthenticationManager extends EJBObject {

	public String getAuthenticationID(String username) throws RemoteException;

	public boolean isLogged(String username, String id) throws RemoteException;

	public boolean isUserAdminOfApplication(String username, String realm) throws RemoteException;

	public int isApplicationRegistered(String realm, String password, String version) throws RemoteException;

	public boolean isUserallowedInApplication(String username, String applicationname) throws RemoteException;

	public String getCookieKey(String realm) throws RemoteException;

	public void triggerCheckExpiryDate() throws RemoteException;
}
