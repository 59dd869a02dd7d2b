package server.Management.application;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the ApplicationManager bean.
 */
public interface ApplicationManagerHome extends EJBHome {

	public ApplicationManager create() throws CreateException, RemoteException;
}
