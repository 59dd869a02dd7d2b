package server.Management.rights.authentication;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.rights.authentication.token.AuthToken;
import server.Management.rights.authentication.token.BooleanToken;
import server.Management.rights.authentication.token.DateToken;
import server.Management.rights.authentication.token.PasswordToken;
import server.Management.rights.authentication.token.StringToken;

/**
 * AuthenticationTokenFactory is a factory to get the tokens according to the rulefile
 * All rules are defined with tokens
 * If a new Rule for authentication should be made, a new token has to be defined
 * and added to this factory
 * 
 */
public class AuthenticationTokenFactory
{
    private static final String PATH = "server.Management.rights.authentication.token.";
    private static final Log logger_ = LogFactory.getLog(AuthenticationTokenFactory.class);
	
	/**
	 * must not be public
	 */
	AuthenticationTokenFactory()
	{
		// nothing to do
	}
	
	AuthToken createToken(String name) throws ClassNotFoundException
	{
		return (AuthToken)loadClass(name);
	}
	
    private Object loadClass(String name) throws ClassNotFoundException
    {
		if(name.equals("PasswordToken"))
		{
			logger_.debug("load PasswordToken");	
			return (new PasswordToken());
		}
		
		if(name.equals("DateToken"))
		{
			logger_.debug("load DateToken");	
			return (new DateToken());
		}
		
		if(name.equals("BooleanToken"))
		{
			logger_.debug("load BooleanToken");	
			return (new BooleanToken());
		}
		
		if(name.equals("StringToken"))
		{
			logger_.debug("load StringToken");	
			return (new StringToken());
		}
		
		logger_.fatal("Token class for authentication not available " +name);	
		
		throw new ClassNotFoundException("Token class for authentication not available " + name);
    }
}
