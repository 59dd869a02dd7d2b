package server.Management.unixServer;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Handles a connection to different unix servers, which can either be jobcontroller or samba file servers
 * For that purpose store the servers in a database of the usermanagement and allow for different 
 * special tasks to be executed on the remote linux unix machines
 *
 */
public interface UnixServerManager extends EJBObject
{
	public Collection getAllServers() throws RemoteException ;
	
	/**
	 * getServer: get information about the server
	 * 
	 * @param servername String
	 * @return UnixServerVO the data of the server with this name
	 */
	public UnixServerVO getServer(String servername) throws RemoteException;
	
	/**
	 * addServer: add a linux server to the database. With this it is possible to execute remote command on the samba server 
	 * 
	 * @param servername String
	 * @param ip String fixed address of this server
	 * @param password String 
	 * @param description String
	 */
	public boolean addServer(String servername, String ip, String password, String description ) throws RemoteException;
	
	/**
	 * setServerPassword: set a new password
	 * 
	 * @param servername String
	 * @param password String
	 */
	public boolean setServerPassword(String servername, String password) throws RemoteException;

	
	/**
	 * editUnixServer: edit the properties of a unix machine 
	 * 
	 * @param servername String
	 * @param ip String fixed address of this server
	 * @param password String 
	 * @param description String
	 */
	public boolean editUnixServer(String servername, String ip, String password, String description) throws RemoteException;

	/**
	 * deleteServer: delete a server from the unix server database
	 * 
	 * @param servername String
	 */
	public boolean deleteServer(String servername) throws RemoteException;

	
	public Collection getAllAcountsOfServer(String servername) throws RemoteException;


}
