package server.Management.unixServer;

import java.io.Serializable;

/**
 * Value object of a unix server: name, ip, the DES encrypted logon password and the description
 * of its organizational unit.
 */
public class UnixServerVO implements Serializable
{
	private String servername;
	private String ip;
	private String passwordDES;
	private String description;

	/**
	 * Copies the values of the server; the entity itself is not kept.
	 */
	public UnixServerVO(UnixServer server)
	{
		this.servername = server.getServername();
		this.ip = server.getIp();
		this.passwordDES = server.getPasswordDES();
	}

	public String getServername()
	{
		return servername;
	}

	public String getIp()
	{
		return ip;
	}

	public String getPasswordDES()
	{
		return passwordDES;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
