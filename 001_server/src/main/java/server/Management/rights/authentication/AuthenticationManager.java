package server.Management.rights.authentication;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.authentication.cache.CookieKeyCache;
import at.ixdavan.genome.usermanagement.server.config.ConfigLoader;

import com.opensymphony.module.access.provider.ejb.OsAuthenticationrules;
import com.opensymphony.module.access.provider.ejb.OsAuthenticationrulesHome;

import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.log4j.Category;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.TreeWalkerImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

import saml.client.sp.IdpServer;

import server.Management.rights.authentication.exception.TokenException;
import server.Management.rights.authentication.logging.LoginDataHandler;
import server.Management.rights.authentication.token.AuthToken;
import server.Management.rights.authentication.token.PasswordToken;
import server.Management.util.AllElementsFilter;
import server.Management.util.XMLtoDOM;
import server.security.AuthenticationHandler;

/**
 * The AuthenticationManager controls the authentication process
 * It creates a xml document from the RDBMS, and then creates 
 * tokens to test authentication
 * 
 * If a authentication was successfull, it outputs a Authentication-ID
 * in an AuthenticationToken
 * 
 * When all tests are made, the user can be notified wether the 
 * authentication was successfull or not and why it were not.
 * 
 */

public class AuthenticationManager 
{
	/**
	 * if parseOnly_  == true, when the document is read,
	 * no authentication is performed
	 */
	private boolean parseOnly_ = false;
	/**
	 * tokenManager creates the tokens and puts them into a queue
	 */
	private AuthenticationTokenManager tokenManager_;
	private String username_;
	private String realm_;
	private String password_;
	private AuthToken token_;
	// this vector should be a stack
	private Vector toDoList_ = new Vector();
	// false when a rule of the document could not be made into a token
	private boolean allTokensCreated_ = true;
	
	/**
	 * logger for this class
	 */
	static Category logger = Category.getInstance(AuthenticationManager.class.getName());
	
	public AuthenticationManager(String realm, String username, String password)
	{			
		realm_  = realm;		
		username_ = username;		
		DesEncrypter crypt = new DesEncrypter(CookieKeyCache.getInstance().getKey());
				if (password != null){
				   password_ = crypt.decrypt(password);		
				}
				else{
				     password_ = null; 			   
		        }
		logger.debug("password after dencryption: "+ (password_ != null ? "[hidden]" : null));
		tokenManager_ = AuthenticationTokenManager.getInstance();
	}
	
	/**
	 * read the rulefile, which is the document which
	 * represents the description of the authentication-proccess
	 * 
	 * @param treewalker
	 */
	private void traverse(TreeWalkerImpl treewalker)
	{
        org.w3c.dom.Node node;

        node = treewalker.getCurrentNode();
        if (node.hasChildNodes() == true)
        {
            node = treewalker.firstChild();
            while (node != null)
            {    

            	if (!parseOnly_)
					registerAction (node);
            	
               node = treewalker.nextSibling();
            }
        }
	}
	
	/**
	 * registerAction sends a new authentication to the TokenManager
	 * by creating a new Token and adds it to a Stack
	 * 
	 * @param node
	 */
	private void registerAction (org.w3c.dom.Node node)
	{
		logger.debug("registering Action "+ node.getNodeName());
		
		try
		{
			token_ = tokenManager_.createToken((Element) node, username_, password_);
			logger.debug("add: "+token_.toString());
			toDoList_.add(token_);
		} catch (ClassNotFoundException exc)
		{
			logger.debug("Class - ERROR : "+ exc.toString());
			allTokensCreated_ = false;
		}
		 catch (TokenException exc)
		{
			logger.debug("Token - ERROR : "+ exc.toString());	
			allTokensCreated_ = false;
		}
	}
	
	/**
	 * the method makeAuthentication starts the testing of all tokens
	 * every token is tested, the error messages of failed steps are collected
	 * 
	 * 
	 * @return a new authenticationtoken. If the username was correct it contains a authenticationID,
	 * otherwise it contains the error messages about the authentication proccess
	 */
	public AuthenticationToken makeAuthentication()
	{
	    AuthenticationToken aToken;
		if(username_ == null || password_ == null || realm_ == null){			
			logger.error("no userdata available"); 	
			return new AuthenticationToken("username, password, applicationname are null");
		}		
		
		aToken = new AuthenticationToken();			
		logger.info("calling makeDocument: " +realm_);	
	   // create the Document which is defined in the properties
		if (!makeDocument(realm_))	
	    {
		   aToken.concatError("Internal Server Error ... Can not make Dokument");
		   return aToken;
		}
        //Test all tokens, if something fail, the user can not get a autheticationID
		boolean isAllCorrect = true;
		AuthToken auth;
		logger.debug("login....start.....");
		for(Iterator iter =  toDoList_.iterator(); iter.hasNext(); )
		{
			auth = (AuthToken)iter.next();
			try
			{
				logger.debug("test......."+ auth.toString());
		        if(!auth.makeAuthentication())
		        {
					aToken.concatError(auth.getErrorMessage());
					isAllCorrect = false;
				}
				else{
					logger.debug(".......correct");
				}	
			}
			catch(Exception e)
			{
				logger.error(e.toString());	
				e.printStackTrace();
				aToken.concatError(e.getMessage());
				aToken.setAuthenticationID("0");
				return aToken;			
			}		
		}		
		return this.returnTheCorrespondingAuthenticationToken(isAllCorrect, aToken);		
	}
	
	
	public AuthenticationToken makeSamlAuthentication(String samlAlias, String samlRealm)
	{
	    AuthenticationToken aToken;
		if(username_ == null  || realm_ == null || samlAlias == null || samlRealm == null){			
			logger.error("no userdata available"); 	
			return new AuthenticationToken("username, applicationname, samlAlias, samlRealm are null");
		}		
		
		DesEncrypter crypt = new DesEncrypter(CookieKeyCache.getInstance().getKey());
		String decrSamlAlias = null;	
		
		if (samlAlias != null){
			   decrSamlAlias = crypt.decrypt(samlAlias);		
		}
		else{
		     decrSamlAlias = null; 			   
	    }  
		
		logger.info("decrypted SAML alias: "+ samlAlias);
		
		aToken = new AuthenticationToken();			
		logger.info("calling makeDocument: " +realm_);	
	   
		// create the Document which is defined in the properties
		if (!makeDocument(realm_)){
		   aToken.concatError("Internal Server Error ... Can not make Dokument");
		   return aToken;
		}
        //Test all tokens except the password token, if something fail, the user can not get a autheticationID
		boolean isAllCorrect = true;
		AuthToken auth;
		logger.debug("login....start.....");
		for(Iterator iter =  toDoList_.iterator(); iter.hasNext(); )
		{
			auth = (AuthToken)iter.next();
			try
			{
				logger.debug("test......."+ auth.toString());
				
				if(!(auth instanceof PasswordToken)){
					  if(!auth.makeAuthentication())
					  {
						aToken.concatError(auth.getErrorMessage());
						isAllCorrect = false;
					  }
					  else{
							logger.debug(".......correct");
					  }	
			    }
				else{
					continue;
				}
			}
			catch(Exception e)
			{
				logger.error(e.toString());	
				e.printStackTrace();
				aToken.concatError(e.getMessage());
				aToken.setAuthenticationID("0");
				return aToken;			
			}		
		}			
		
		try
		{		
			Properties configProperties = ConfigLoader.getInstance().getProperties();
			boolean serverReady = IdpServer.checkServerConnection();
			
			if (serverReady){ 
				String federatedName = IdpServer.getFederationUserName(decrSamlAlias, samlRealm);
				
				System.out.println("Name from SAML: "+ federatedName);
							
					if ((configProperties.containsKey("accept_saml_authentication")) && 
					   (((String)configProperties.get("accept_saml_authentication")).equalsIgnoreCase("true") || 
						((String)configProperties.get("accept_saml_authentication")).equalsIgnoreCase("yes"))){
				   
						if ((federatedName == null) || !(this.username_.equalsIgnoreCase(federatedName))){
							 isAllCorrect = false;
							 aToken.concatError("This user does not exist in SAML or the alias is not correct");
						 }
					}
					else {
						isAllCorrect = false;
						aToken.concatError("The SAML authentication is completely disabled");
					}
			   }
			else {
				isAllCorrect = false;
				aToken.concatError("The SAML server is not reachable login normally");
			}  
		}
		catch (IOException iox)
		   {
			 aToken.concatError(iox.getMessage());
			 isAllCorrect = false;  		
		   }
		
		return this.returnTheCorrespondingAuthenticationToken(isAllCorrect, aToken);		
	}
	
	/**
	 * sets the authentication ID on the token, or "0" if the authentication failed
	 * 
	 * @param isAllCorrect true if all authentication steps were successful
	 * @param aToken the token to complete
	 * @return the completed token
	 */
	private AuthenticationToken returnTheCorrespondingAuthenticationToken(boolean isAllCorrect, AuthenticationToken aToken)
	{
		if(isAllCorrect)		
		{
			logger.info("login successfull");	
			aToken.setAuthenticationID (AuthenticationHandler.getInstance().getID(username_));		
			aToken.setInformativeMessage_(LoginDataHandler.getInstance().checkIfUserLoggedOutProperly(username_));		
		}
		else		
		{		
			aToken.setAuthenticationID("0");		
		}
		return aToken;
	}
	
	/**
	 * 
	 * returns the document as string, which defines the authentication
	 * in this Respository
	 * 
	 * @return the xml document
	 */
	private String getXMLDocumentOfRealm(String realm)
	{
		Context ctx;
		
		try
		{
		   ctx = new InitialContext();
		   Object ref = ctx.lookup("OsAuthenticationrules");
		   OsAuthenticationrulesHome home = (OsAuthenticationrulesHome) PortableRemoteObject.narrow(ref,OsAuthenticationrulesHome.class);
		   OsAuthenticationrules authRule = null;
		   try{
		   authRule = home.findByPrimaryKey(realm);
		   }catch(FinderException ex){
			   logger.error("No Autehntication Rules for Realm");
			   return null;
		   }
		   
		   logger.info("getRulefile() called........");
		   byte[] ruleBytes = authRule.getRulefile();
		   logger.info("ruleBytes: "+ ruleBytes.length);
		   return new String(ruleBytes);
		}
		catch(NamingException ex)
		{ 
		   logger.error("could not connect to server");
		   return null;
		}
	}
	
	/**
	 * creates the existing authentication business process model out of the xml file
	 * the xml file can be seen as the rulefile of the authentication proccess
	 * 
	 * @return true if everything is ok, false if the document is missing, has another root than
	 * Authentication or holds a rule that cannot be made into a token
	 */
	private boolean makeDocument(String realm)
	{

		logger.debug("makeDocument called! ");
		DocumentImpl doc;
				
		String xml = getXMLDocumentOfRealm(realm);
				
        XMLtoDOM parser = new XMLtoDOM(xml);
		doc = xml == null ? null : (DocumentImpl) parser.parse(); 
	    
		if(doc != null)
		{
		    logger.debug("After parse doc.getLength(): "+doc.getLength() );

			Node rootnode = (doc.getLastChild());
			logger.debug("rootnode: "+rootnode.getNodeName() );

			if(!(rootnode.getNodeName().equals("Authentication")))
			{
				logger.error("Wrong xml file, no node Authentication");
				return false;
			}
			
			AllElementsFilter show_all_Elements= new AllElementsFilter(); 
			TreeWalkerImpl tw = (TreeWalkerImpl)doc.createTreeWalker(rootnode,NodeFilter.SHOW_ELEMENT, show_all_Elements, true);

		   traverse(tw);
		   return allTokensCreated_;
		} else{
		   logger.info("no document for realm : " + realm_);
		   return false;
		}
			
	}  	
}
