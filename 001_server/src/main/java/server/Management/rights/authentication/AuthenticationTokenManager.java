package server.Management.rights.authentication;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

import server.Management.rights.authentication.exception.TokenException;
import server.Management.rights.authentication.token.AuthToken;

/**
 * AuthenticationTokenManager just creates and controls the tokens which are used for authentication
 * 
 */
public class AuthenticationTokenManager
{
	private static AuthenticationTokenManager instance_;
	
	/**
	 * is the factory to extract the tokens from the actual document which
	 * defines the authentication
	 */
	AuthenticationTokenFactory factory_;
	
	/**
	 * tokens_ could be a queue which would give the possibility to recall tokens
	 */
	private Map tokens_ = new HashMap();	
	/**
	 * private constructor, use getInstance()
	 */
	private AuthenticationTokenManager()
	{		
		factory_ = new AuthenticationTokenFactory();
	}
	
	
	/**
	 * @return an instance of the AuthenticationTokenManager
	 */
	protected static AuthenticationTokenManager getInstance()
	{
		if(instance_ == null)
		{
			instance_ = new AuthenticationTokenManager();
		}
		return instance_;
	}	
	
	/**
	 * takes a element in a document and creates a authentication token
	 * 
	 * @param element
	 * @param username
	 * @param input
	 * @return authentication token
	 * 
	 */
	AuthToken createToken(Element element, Object username, Object input) throws ClassNotFoundException , TokenException
	{

	    String token_id = element.getAttribute("id");
		if(tokens_.keySet().contains(token_id))
		{
			throw new TokenException("duplicate ID");
		}
		
	    String action_type =  element.getNodeName();
		// creates a token (can trigger exceptions)
	
		AuthToken token = factory_.createToken(action_type);
				
		// initalize the token
		token.initalize(element, username, input);
		return token;		
	}		
		
}
