package server.Management.institut;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the InstitutManager bean.
 */
public interface InstitutManagerHome extends EJBHome {

	public InstitutManager create() throws CreateException, RemoteException;
}
