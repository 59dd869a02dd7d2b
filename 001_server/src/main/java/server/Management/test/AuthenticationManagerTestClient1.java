package server.Management.test;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

/*
 * This will obtain a remote reference to the AuthenticationManager Bean and
 * call all interface methods.
 */

public class AuthenticationManagerTestClient1
{

	// for all the error strings

	private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";

	// max number of outputted chars for a single log line
	private static final int MAX_OUTPUT_LINE_LENGTH = 100;

	// Will output logging statements through logger_
	private boolean logging = true;

	// The JNDI home interface reference
	private AuthenticationManagerHome authenticationManagerHome = null;

	// The remote interface reference
	private AuthenticationManager authenticationManager = null;

	private static final Log logger_ = LogFactory.getLog(AuthenticationManagerTestClient1.class);

	/**
	 * The AuthenticationManagerTestClient constructor. Simply instantiates the class.
	 */
	public AuthenticationManagerTestClient1()
	{
		super();

		// Initialize the connection to the bean
		initialize();
	}

	/**
	 * Obtain the JBoss InitialContext using some default properties to initialize the
	 * naming parameters.
	 */
	private Context getJBossInitialContext() throws NamingException
	{

		// Initialze our properties with some defaults
		Hashtable JNDIParm = new Hashtable();

		JNDIParm.put("java.naming.provider.url", "localhost:15099");
		JNDIParm.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");

		return new InitialContext(JNDIParm);
	}

	/**
	 * Call the JBoss server to get a bean reference.
	 */
	public void initialize()
	{

		long startTime = 0;

		// Output some logging if enabled
		if (logging)
		{
			log("Initializing bean access.");
			startTime = System.currentTimeMillis();
		}

		try
		{

			// Get the naming context with the default JBoss properties.
			Context context = getJBossInitialContext();

			// Get the reference to the bean
			Object ref = context.lookup("AuthenticationManager");

			// Get the Home interface from the reference
			authenticationManagerHome =
				(AuthenticationManagerHome) PortableRemoteObject.narrow(ref, AuthenticationManagerHome.class);

			// Output some logging if enabled
			if (logging)
			{
				long endTime = System.currentTimeMillis();

				log("Succeeded initializing bean access through Home interface.");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		}

		catch (Exception e)
		{

			// Output some logging if enabled
			if (logging)
			{
				log("Failed initializing bean access.");
			}

			e.printStackTrace();
		}
	}

	/**
	 * This will call the Home interface create() method on the bean.
	 */
	public AuthenticationManager create()
	{

		long startTime = 0;

		// Output some logging if enabled
		if (logging)
		{
			log("Calling create()");
			startTime = System.currentTimeMillis();
		}

		// try to call the Home interface method and allow for a possible exception
		try
		{
			authenticationManager = authenticationManagerHome.create();

			// Output some logging if enabled
			if (logging)
			{
				long endTime = System.currentTimeMillis();

				log("Succeeded: create()");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		}

		catch (Exception e)
		{

			// Output some logging if enabled
			if (logging)
			{
				log("Failed: create()");
			}

			e.printStackTrace();
		}

		// Output some logging if enabled
		if (logging)
		{
			log("Return value from create(): " + authenticationManager + ".");
		}

		return authenticationManager;
	}

	/**
	 * This will call the remote interface method getAuthenticationID on the bean.
	 */
	public String getAuthenticationID(String username)
	{

		// the default return value, returned on error
		String returnValue = "";

		// Check to see if the remote interface reference has been created
		// yet.
		if (authenticationManager == null)
		{
			logger_.error("Error in getAuthenticationID(): " + ERROR_NULL_REMOTE);
			return returnValue;
		}

		long startTime = 0;

		// Output some logging if enabled
		if (logging)
		{
			log("Calling getAuthenticationID(" + username + ")");
			startTime = System.currentTimeMillis();
		}

		// try to call the remote interface method and allow for a possible exception
		try
		{
			returnValue = authenticationManager.getAuthenticationID(username);

			// Output some logging if enabled
			if (logging)
			{
				long endTime = System.currentTimeMillis();

				log("Succeeded: getAuthenticationID(" + username + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		}

		catch (Exception e)
		{

			// Output some logging if enabled
			if (logging)
			{
				log("Failed: getAuthenticationID(" + username + ")");
			}

			e.printStackTrace();
		}

		// Output some logging if enabled
		if (logging)
		{
			log("Return value from getAuthenticationID(" + username + "): " + returnValue + ".");
		}

		return returnValue;
	}

	/**
	 * This will call the remote interface method isLogged on the bean.
	 */
	public boolean isLogged(String username, String id)
	{

		// the default return value, returned on error
		boolean returnValue = false;

		// Check to see if the remote interface reference has been created
		// yet.
		if (authenticationManager == null)
		{
			logger_.error("Error in isLogged(): " + ERROR_NULL_REMOTE);
			return returnValue;
		}

		long startTime = 0;

		// Output some logging if enabled
		if (logging)
		{
			log("Calling isLogged(" + username + ", " + id + ")");
			startTime = System.currentTimeMillis();
		}

		// try to call the remote interface method and allow for a possible exception
		try
		{
			returnValue = authenticationManager.isLogged(username, id);

			// Output some logging if enabled
			if (logging)
			{
				long endTime = System.currentTimeMillis();

				log("Succeeded: isLogged(" + username + ", " + id + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		}

		catch (Exception e)
		{

			// Output some logging if enabled
			if (logging)
			{
				log("Failed: isLogged(" + username + ", " + id + ")");
			}

			e.printStackTrace();
		}

		// Output some logging if enabled
		if (logging)
		{
			log("Return value from isLogged(" + username + ", " + id + "): " + returnValue + ".");
		}

		return returnValue;
	}

	/**
	 * This will call the remote interface method isUserAdminOfApplication on the bean.
	 */
	public boolean isUserAdminOfApplication(String username, String realm)
	{

		// the default return value, returned on error
		boolean returnValue = false;

		// Check to see if the remote interface reference has been created
		// yet.
		if (authenticationManager == null)
		{
			logger_.error("Error in isUserAdminOfApplication(): " + ERROR_NULL_REMOTE);
			return returnValue;
		}

		long startTime = 0;

		// Output some logging if enabled
		if (logging)
		{
			log("Calling isUserAdminOfApplication(" + username + ", " + realm + ")");
			startTime = System.currentTimeMillis();
		}

		// try to call the remote interface method and allow for a possible exception
		try
		{
			returnValue = authenticationManager.isUserAdminOfApplication(username, realm);

			// Output some logging if enabled
			if (logging)
			{
				long endTime = System.currentTimeMillis();

				log("Succeeded: isUserAdminOfApplication(" + username + ", " + realm + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		}

		catch (Exception e)
		{

			// Output some logging if enabled
			if (logging)
			{
				log("Failed: isUserAdminOfApplication(" + username + ", " + realm + ")");
			}

			e.printStackTrace();
		}

		// Output some logging if enabled
		if (logging)
		{
			log("Return value from isUserAdminOfApplication(" + username + ", " + realm + "): " + returnValue + ".");
		}

		return returnValue;
	}

	/**
	 * This will call the remote interface method isUserallowedInApplication on the bean.
	 */
	public boolean isUserallowedInApplication(String username, String applicationname)
	{

		// the default return value, returned on error
		boolean returnValue = false;

		// Check to see if the remote interface reference has been created
		// yet.
		if (authenticationManager == null)
		{
			logger_.error("Error in isUserallowedInApplication(): " + ERROR_NULL_REMOTE);
			return returnValue;
		}

		long startTime = 0;

		// Output some logging if enabled
		if (logging)
		{
			log("Calling isUserallowedInApplication(" + username + ", " + applicationname + ")");
			startTime = System.currentTimeMillis();
		}

		// try to call the remote interface method and allow for a possible exception
		try
		{
			returnValue = authenticationManager.isUserallowedInApplication(username, applicationname);

			// Output some logging if enabled
			if (logging)
			{
				long endTime = System.currentTimeMillis();

				log("Succeeded: isUserallowedInApplication(" + username + ", " + applicationname + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		}

		catch (Exception e)
		{

			// Output some logging if enabled
			if (logging)
			{
				log("Failed: isUserallowedInApplication(" + username + ", " + applicationname + ")");
			}

			e.printStackTrace();
		}

		// Output some logging if enabled
		if (logging)
		{
			log("Return value from isUserallowedInApplication(" + username + ", " + applicationname + "): "
				+ returnValue + ".");
		}

		return returnValue;
	}

	/**
	 * This will output a line using logger_.error(), cut to MAX_OUTPUT_LINE_LENGTH characters.
	 */
	private void log(String message)
	{
		if (message == null)
		{
			logger_.error("-- null");
		}
		else if (message.length() > MAX_OUTPUT_LINE_LENGTH)
		{
			logger_.error("-- " + message.substring(0, MAX_OUTPUT_LINE_LENGTH) + " ...");
		}
		else
		{
			logger_.error("-- " + message);
		}
	}

	/**
	 * Main routine for testing. This will simply instantiate the class and start testing the bean.
	 */
	public static void main(String[] args)
	{
		AuthenticationManagerTestClient1 client = new AuthenticationManagerTestClient1();

		client.create();

		for (int i = 1; i < 200; i++)
		{
			client.isUserallowedInApplication("testuser", "mars");
		}
	}
}
