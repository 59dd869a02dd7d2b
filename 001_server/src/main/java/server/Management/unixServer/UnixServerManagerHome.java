/*
 * EJB home interface whose create call yields a UnixServerManager session, set up by the bean's
 * ejbCreate.
 */
package server.Management.unixServer;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UnixServerManagerHome extends EJBHome {

    /**
     * @throws CreateException
     */
    server.Management.unixServer.UnixServerManager create ()
    throws CreateException, RemoteException;

}
