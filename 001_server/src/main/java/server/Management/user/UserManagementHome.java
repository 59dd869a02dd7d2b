package server.Management.user;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the UserManagement bean.
 */
public interface UserManagementHome extends EJBHome {

	public UserManagement create() throws CreateException, RemoteException;
}
