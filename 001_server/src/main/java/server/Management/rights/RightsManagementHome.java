package server.Management.rights;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the RightsManagement bean.
 */
public interface RightsManagementHome extends EJBHome {

	public RightsManagement create() throws CreateException, RemoteException;
}
