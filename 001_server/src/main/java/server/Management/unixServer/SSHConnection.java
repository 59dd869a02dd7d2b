package server.Management.unixServer;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.config.ConfigLoader;

import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.AuthenticationProtocolState;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.configuration.SshConnectionProperties;
import com.sshtools.j2ssh.session.SessionChannelClient;
import com.sshtools.j2ssh.transport.HostKeyVerification;
import com.sshtools.j2ssh.transport.TransportProtocolException;
import com.sshtools.j2ssh.transport.publickey.SshPublicKey;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for connecting to a linux system and perform actions on the unix user. 
 */
public class SSHConnection
{
	
	private static final int TIMEOUT = 30 * 1000;  //30s
	private static final String PUBLIC_KEY = "ssh-dsa";
	
	private String servername_;
	private DesEncrypter des_;
	private SshClient ssh_ = new SshClient();
	private String commandSendToLogFile = " >>/var/log/usermanagement/exec.log 2>&1";
	
	private static final Log logger_ = LogFactory.getLog(SSHConnection.class);
	
	public SSHConnection(String servername)
	{
		des_ = new DesEncrypter("DES_KEY_PLACEHOLDER");
		servername_ = servername;
	}
	
	/**
	 * Wraps a value in single quotes for the shell, escaping embedded single quotes,
	 * and makes it usable as a literal replacement in replaceAll.
	 */
	private static String quote(Object value)
	{
		return Matcher.quoteReplacement("'" + String.valueOf(value).replace("'", "'\\''") + "'");
	}
	
	/**
	 * addUser : runs the configured script that adds a unix system user
	 * 
	 * @return boolean true if the command was sent, false on an I/O error
	 */
	public boolean addUser(String username, Long uid, String fullName, Long unixGroupId, String email)
	{
		logger_.info("SSHConnection addUser " + username);
		
		try
		{
			String command = ConfigLoader.getInstance().getProperties().getProperty(
					"sambaServerScript_AddUser");
	    	command = command.replaceAll("\\$username", quote(username));
	    	command = command.replaceAll("\\$uid", quote(uid));
	    	command = command.replaceAll("\\$fullname", quote(fullName));
	    	command = command.replaceAll("\\$group", quote(unixGroupId));
	    	command = command.replaceAll("\\$email", quote(email));	    	
	    	// we will send all our messages to a logfile
	    	command = command + commandSendToLogFile;
	    	
	    	SessionChannelClient session = connect();
	    	
	    	logger_.debug("Will execute command: " + command);
	    	session.executeCommand(command);
	    	session.executeCommand("echo $?");

	        BufferedReader br = new BufferedReader(new InputStreamReader(session.getInputStream()));

	        logger_.debug("echo $?=" + br.readLine());
	    	
	    	ssh_.disconnect();

	        logger_.debug("done... will disconnect");
	    	
	        return true;
		
		}
		catch (IOException ex)
		{
			ssh_.disconnect();
			return false;
		}
	}
	
	/**
	 * deleteUser : runs the configured script that deletes a unix system user
	 * 
	 * @return boolean true if the command was sent, false on an I/O error
	 */
	public boolean deleteUser(String username, Long uid)
	{

		logger_.info("SSHConnection deleteUser " + username);
		
		try
		{
			String command = ConfigLoader.getInstance().getProperties().getProperty(
					"sambaServerScript_DeleteUser");
	    	command = command.replaceAll("\\$username", quote(username));
	    	command = command.replaceAll("\\$uid", quote(uid));
	    	
	    	// we will send all our messages to a logfile
	    	command = command + commandSendToLogFile;
	    	
	    	SessionChannelClient session = connect();
	    	
	    	logger_.debug("Will execute command: " + command);
	    	session.executeCommand(command);
	    	session.executeCommand("echo $?");

	        BufferedReader br = new BufferedReader(new InputStreamReader(session.getInputStream()));

	        logger_.debug("echo $?=" + br.readLine());
	    	
	    	ssh_.disconnect();

	        logger_.debug("done... will disconnect");
	    	
	        return true;
			
		}
		catch (IOException ex)
		{
			ssh_.disconnect();
			return false;
		}
		
	}
	
	/**
	 * addDomainComputer : runs the configured script that adds a domain computer.
	 * A '$' in the computer name is removed before use.
	 * 
	 * @param computername String 
	 * @param description String
	 * @return boolean true if the command was sent, false on an I/O error
	 */
	public boolean addDomainComputer(String computername, String description)
	{

		logger_.info("SSHConnection addDomainComputer " + computername + " " + description);
		
		try
		{
			String command = ConfigLoader.getInstance().getProperties().getProperty(
					"sambaServerScript_AddComputer");
	    	command = command.replaceAll("\\$computername", quote(computername.replace('$',' ').trim()));
	    	command = command.replaceAll("\\$comment", quote(description));
	    	
	    	// we will send all our messages to a logfile
	    	command = command + commandSendToLogFile;
	    	
	    	SessionChannelClient session = connect();
	    	
	    	logger_.debug("Will execute command: " + command);
	    	session.executeCommand(command);
	    	session.executeCommand("echo $?");

	        BufferedReader br = new BufferedReader(new InputStreamReader(session.getInputStream()));

	        logger_.debug("echo $?=" + br.readLine());
	    	
	    	ssh_.disconnect();

	        logger_.debug("done... will disconnect");
	    	
	        return true;
			
		}
		catch (IOException ex)
		{
			ssh_.disconnect();
			return false;
		}
	
	}

	/**
	 * deleteDomainComputer : runs the configured script that deletes a domain computer.
	 * A '$' in the computer name is removed before use.
	 * 
	 * @param computername String 
	 * @return boolean true if the command was sent, false on an I/O error
	 */
	public boolean deleteDomainComputer(String computername)
	{
		logger_.info("SSHConnection deleteDomainComputer");
		
		try
		{
			String command = ConfigLoader.getInstance().getProperties().getProperty(
					"sambaServerScript_DeleteComputer");
	    	command = command.replaceAll("\\$computername", quote(computername.replace('$',' ').trim()));
	    	
	    	SessionChannelClient session = connect();
	    	
	    	// we will send all our messages to a logfile
	    	command = command + commandSendToLogFile;
	    	
	    	logger_.debug("Will execute command: " + command);
	    	session.executeCommand(command);
	    	session.executeCommand("echo $?");

	        BufferedReader br = new BufferedReader(new InputStreamReader(session.getInputStream()));

	        logger_.debug("echo $?=" + br.readLine());
	    	
	    	ssh_.disconnect();

	        logger_.debug("done... will disconnect");
	    	
	        return true;
			
		}
		catch (IOException ex)
		{
			ssh_.disconnect();
			return false;
		}
	}
	
	/**
	 * addProject : runs the configured script that adds a project with its user and groups
	 * 
	 * @return boolean true if the command was sent, false on an I/O error
	 */
	public boolean addProject(String projectname, String projectUser, Long uid, String projectReadGroup, String projectWriteGroup, Long gidNumber)
	{
		logger_.info("SSHConnection addProject");
		
		try
		{
			String command = ConfigLoader.getInstance().getProperties().getProperty(
					"sambaServerScript_AddProject");
	    	command = command.replaceAll("\\$projectname", quote(projectname));
	    	command = command.replaceAll("\\$project_user", quote(projectUser));
	        command = command.replaceAll("\\$uid", quote(uid));
	        command = command.replaceAll("\\$project_readgroup", quote(projectReadGroup));
	        command = command.replaceAll("\\$project_writegroup", quote(projectWriteGroup));
	        command = command.replaceAll("\\$project_gidNumberRead", quote(gidNumber.toString()));

	        // we will send all our messages to a logfile
	    	command = command + commandSendToLogFile;
	    	
	    	SessionChannelClient session = connect();
	    	
	    	logger_.debug("Will execute command: " + command);
	    	session.executeCommand(command);
	    	session.executeCommand("echo $?");

	        BufferedReader br = new BufferedReader(new InputStreamReader(session.getInputStream()));

	        logger_.debug("echo $?=" + br.readLine());
	    	
	        logger_.debug("done... will disconnect");
	    	ssh_.disconnect();
	    	
	        return true;
			
		}
		catch (IOException ex)
		{
			ssh_.disconnect();
		}
		
		return false;
	}
	
	/**
	 * deleteProject : runs the configured script that deletes a project
	 * 
	 * @return boolean true if the command was sent, false on an I/O error
	 */
	public boolean deleteProject(String name, String projectUser, Long uid)
	{


		logger_.info("SSHConnection deleteProject");
		
		try
		{
			String command = ConfigLoader.getInstance().getProperties().getProperty(
					"sambaServerScript_DeleteProject");
			command = command.replaceAll("\\$projectname", quote(name));
	    	command = command.replaceAll("\\$project_user", quote(projectUser));
	    	command = command.replaceAll("\\$uid", quote(uid));
	    	
	    	// we will send all our messages to a logfile
	    	command = command + commandSendToLogFile;
	    	
	    	SessionChannelClient session = connect();
	    	
	    	logger_.debug("Will execute command: " + command);
	    	session.executeCommand(command);
	    	session.executeCommand("echo $?");

	        BufferedReader br = new BufferedReader(new InputStreamReader(session.getInputStream()));

	        logger_.debug("echo $?=" + br.readLine());
	    	
	    	ssh_.disconnect();

	        logger_.debug("done... will disconnect");
	    	
	        return true;
			
		}
		catch (IOException ex)
		{
			ssh_.disconnect();
			return false;
		}
	}
	

	/**
	 * connect: connect to the unix server and authenticate with password
	 * 
	 * @return SessionChannelClient the opened session
	 * @throws IOException if the server cannot be looked up or reached, or refuses the login
	 */
	private SessionChannelClient connect() throws IOException
	{
		
		try
		{
			Context ctx = new InitialContext();
			Object ref = ctx.lookup("UnixServerManager");
			
			UnixServerManagerHome unixServerManagerHome =
				(UnixServerManagerHome) PortableRemoteObject.narrow(ref, UnixServerManagerHome.class);
			
			UnixServerManager usmSB = unixServerManagerHome.create();

	    	UnixServerVO server = usmSB.getServer(servername_);
			
	    	String serverUser = ConfigLoader.getInstance().getProperties().getProperty(
					"sambaServerScript_LoginUser");

	    	
			ssh_ = new SshClient();
	        ssh_.setSocketTimeout(TIMEOUT);
	
			
	        SshConnectionProperties properties = new SshConnectionProperties();
	
	        // Set the destination host 
	        properties.setHost(server.getIp());
	        properties.setPrefPublicKey(PUBLIC_KEY);
	
	        // Connect to the host 
	        ssh_.connect(properties, new DummyHostKeyVerification());
	
	        // Authenticate the user using password authentication 
	        PasswordAuthenticationClient pwd = new PasswordAuthenticationClient();
	        pwd.setUsername(serverUser);
	        pwd.setPassword(des_.decrypt(server.getPasswordDES()));
	
	        int result = ssh_.authenticate(pwd);
	
	        // After the user has authenticated open a session.
	        
	        if (result != AuthenticationProtocolState.COMPLETE)
	        {
	        	throw new IOException("authentication failed for " + serverUser);
	        }
	        else
	        {
	        	logger_.info("Authentication was ok");
	        }
	
	        
	        return ssh_.openSessionChannel();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new IOException(ex.toString());
		}
	}
	
	
	public boolean invalidateCache()
	{
		try
		{
			String command = ConfigLoader.getInstance().getProperties().getProperty(
					"sambaServerScript_InvalidateCache");
	    	
	    	// we will send all our messages to a logfile
	    	command = command + commandSendToLogFile;
	    	
	    	SessionChannelClient session = connect();
	    	
	    	logger_.debug("Will execute command: " + command);
	    	session.executeCommand(command);
	    	session.executeCommand("echo $?");

	        BufferedReader br = new BufferedReader(new InputStreamReader(session.getInputStream()));

	        logger_.debug("echo $?=" + br.readLine());
	    	
	    	ssh_.disconnect();

	        logger_.debug("done... will disconnect");
	    	
	        return true;
			
		}
		catch (IOException ex)
		{
			ssh_.disconnect();
			return false;
		}
		
	}

    /**
     * Accepts every host key without checking it.
     */
    public class DummyHostKeyVerification implements HostKeyVerification
    {
        public boolean verifyHost(String hostname, SshPublicKey key) throws TransportProtocolException
        {
            return true;
        }
    }
	
}
