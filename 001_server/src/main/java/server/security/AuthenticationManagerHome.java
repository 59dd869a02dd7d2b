package server.security;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the AuthenticationManager bean.
 */
public interface AuthenticationManagerHome extends EJBHome {

	public AuthenticationManager create() throws CreateException, RemoteException;
}
