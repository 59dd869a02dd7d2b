package server.Management.acl;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the AclManager bean.
 */
public interface AclManagerHome extends EJBHome {

	public AclManager create() throws CreateException, RemoteException;
}
