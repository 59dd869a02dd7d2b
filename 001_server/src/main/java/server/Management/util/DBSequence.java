/*
 * Remote view whose getSequence increments and returns a named counter.
 */
package server.Management.util;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface DBSequence extends EJBObject {
	public Long getSequence(String name) throws RemoteException;
}
