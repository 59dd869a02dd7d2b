package server.Management.rights;

import java.rmi.RemoteException;

/**
 *
 *
 * The Interface RightsHandler defines the methods
 * that are necessary for the Server to implement
 * authentication and rights management.
 *
 * It can be implemented in several ways to fit
 * any authentication system possible
 */

public interface RightsHandler
{

    /**
     *
     * This methods checks if the user "username" with the
     * password "password" has the right to access the function
     * "accessLevel"
     * To forward errors to the client, so he knows why is can't
     * login an RMI Exception is thrown
     *
     * @param username
     * @param password
     * @return true if everything is ok, and the user has the right
     * to access the Management-System
     * @throws RemoteException
     */
	public boolean hasUserAccessLevel(String username, String password, String realm, String accessLevel) throws RemoteException;

    public boolean authenticateUser(String username, String password, String realm)  throws RemoteException;

}
