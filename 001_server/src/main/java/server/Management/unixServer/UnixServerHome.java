package server.Management.unixServer;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * UnixServerHome provides all the CMP stuff for storing and accessing the server data
 *
 */
public interface UnixServerHome extends EJBLocalHome
{
	public UnixServer create(String servername, String ip, String passwordDES) throws CreateException;

	public Collection findAll() throws FinderException;
  	
	/**
	 * @param servername the servername of the unix server
	 * @return UnixServer
	 * @throws javax.ejb.FinderException
	 */
	public UnixServer findByName(String servername) throws FinderException;
	  	
	/**
	 * @param id the primary key for accessing the data
	 * @return UnixServer
	 * @throws javax.ejb.FinderException
	 */
	public UnixServer findByPrimaryKey(Long id) throws FinderException;
}
