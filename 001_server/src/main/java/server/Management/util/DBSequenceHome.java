/*
 * Remote home whose create call yields a DBSequence bean for counter values.
 */
package server.Management.util;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DBSequenceHome extends EJBHome {
	
	   DBSequence create() throws CreateException, RemoteException;
	   
}
