package server.Management.unixServer;

import javax.ejb.EJBLocalObject;

/**
 * Local interface UnixServer
 *
 */
public interface UnixServer extends EJBLocalObject
{
	public Long getId();
	
	public void setServername(String servername);
	
	/**
	 * getServername: obtain the name of the unix server
	 * @return String the server name
	 */
	public String getServername();
	
	/**
	 * The IP address of the unix server
	 * @param ip
	 */
	    public void setIp(String ip);
	
	/**
	 * getIp: get the ip address of the unix servername
	 * @return String the ip address
	 */
	public String getIp();

	/**
	 * setPasswordDES: the DES encrypted logon password of the unix server
	 * @param password
	 */
	public void setPasswordDES(String password);
	
	/**
	 * getPasswordDES: obtain the logon password of the unix server
	 * @return String the password encrypted with DES
	 */
	public String getPasswordDES();
}
