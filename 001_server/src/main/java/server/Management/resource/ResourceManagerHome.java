package server.Management.resource;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the ResourceManager bean.
 */
public interface ResourceManagerHome extends EJBHome {

	public ResourceManager create() throws CreateException, RemoteException;
}
