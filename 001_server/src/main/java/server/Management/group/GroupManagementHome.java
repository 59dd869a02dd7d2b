package server.Management.group;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the GroupManagement bean.
 */
public interface GroupManagementHome extends EJBHome {

	public GroupManagement create() throws CreateException, RemoteException;
}
