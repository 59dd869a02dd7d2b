package server.Management.application;

import at.ixdavan.genome.usermanagement.server.admin.VO.AdminVO;
import at.ixdavan.genome.usermanagement.server.admin.VO.AdminsgroupVOFactory;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.logging.VO.LoggingVOFactory;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VOFactory.ExtendedUserVOFactory;
import at.ixdavan.genome.usermanagement.server.user.cache.ExtendedUserVOCache;
import at.ixdavan.genome.util.GeneralComparator;

import com.opensymphony.module.access.AccessManager;
import com.opensymphony.module.access.ImmutableException;
import com.opensymphony.module.access.NotFoundException;
import com.opensymphony.module.access.provider.BaseProvider;
import com.opensymphony.module.access.provider.ejb.AclEntity;
import com.opensymphony.module.access.provider.ejb.OsAdmins;
import com.opensymphony.module.access.provider.ejb.OsAdminsHome;
import com.opensymphony.module.access.provider.ejb.OsAdminsgroup;
import com.opensymphony.module.access.provider.ejb.OsAdminsgroupHome;
import com.opensymphony.module.access.provider.ejb.OsAuthenticationrules;
import com.opensymphony.module.access.provider.ejb.OsAuthenticationrulesHome;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealm;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealmHome;
import com.opensymphony.module.access.provider.ejb.OsLogging;
import com.opensymphony.module.access.provider.ejb.OsLoggingHome;
import com.opensymphony.module.access.provider.ejb.OsUserInRealm;
import com.opensymphony.module.access.provider.ejb.OsUserInRealmHome;
import com.opensymphony.module.access.provider.ejb.ResourceEntity;
import com.opensymphony.module.access.provider.ejb.VO.ApplicationPasswordVO;
import com.opensymphony.module.access.provider.ejb.VOFactory.ApplicationPasswordVOFactory;
import com.opensymphony.module.access.provider.ejb.admin.OsLastlogin;
import com.opensymphony.module.access.provider.ejb.admin.OsLastloginHome;
import com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswords;
import com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswordsHome;
import com.opensymphony.module.access.provider.ejb.application.OsApplications;
import com.opensymphony.module.access.provider.ejb.application.OsApplicationsHome;
import com.opensymphony.module.propertyset.PropertyImplementationException;
import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;
import com.opensymphony.module.user.provider.ejb.util.Base64;
import com.opensymphony.module.user.provider.ejb.util.PasswordDigester;
import com.opensymphony.util.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import server.Management.Management;
import server.Management.application.ejb.SharedGroup;
import server.Management.application.ejb.SharedGroupHome;
import server.Management.application.ejb.SharedGroupPK;
import server.Management.group.VOFactory.SmallGroupVOFactory;
import server.Management.util.Constants;
import server.Management.util.FilterDoubleEntries;
import server.security.AuthenticationHandler;

/**
 * Bean class;
 * See Management for further information
 */
public class ApplicationManagerBean extends Management implements SessionBean{
	/**
	 * Session bean managing applications (realms): their users, groups, admins, admin groups,
	 * shared groups, authentication rules, application passwords and login logs. Entity homes are
	 * looked up by JNDI name on each call.
	 */
	private static final Logger logger = Logger.getLogger(ApplicationManagerBean.class);
    
	SessionContext sessionContext;
	private UserManager userManager_;

	public ApplicationManagerBean()
	{
	}

	/**
	 * Caches the access manager and user manager for this bean instance. Several methods fetch
	 * them again before use.
	 */
	public void ejbCreate() throws CreateException
	{
		// accessManager_ is a field of Management.
		accessManager_ = getAccessManager();
		userManager_=UserManager.getInstance();
	}

	public void ejbRemove()
	{ }

	public void ejbActivate()
	{ }

	public void ejbPassivate()
	{ }

	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	
	/**
	 * Get the information of all applications 
	 * @return A Vector with ApplicationVO filled in with the stored values in the db
	 */
	public Vector getAllApplications()
	{
		// One ApplicationVO is made per resource provider, named by that provider's realm, and the
		// list is sorted by application name.
		logger.info("getAllApplications");
		
		// The current AccessManager instance is read instead of the one cached at creation, so the
		// list follows whatever getInstance returns after AccessManager.restart().
		accessManager_=AccessManager.getInstance();
		Vector list=new Vector();
		logger.debug("return application-List");
		
			Vector v=new Vector(accessManager_.getResourceProviders());
			Iterator iter=v.iterator();
			while(iter.hasNext())
			{
				String realm =((BaseProvider)iter.next()).getRealm();
				logger.debug("add "+realm);
				list.add(new ApplicationVO(realm));
			}
			//sort applications	
			Collections.sort(list,new GeneralComparator("at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO","getApplicationname", "java.lang.String"));
	    
		return list;
	}
	
	
	/**
	 * Add User to an application only.
	 * If the user don't exist in the global user store, the return value will be false.
	 * @param application The name of the application
	 * @param user The name of the user
	 * @return true if user was added to application
	 */
	
	public boolean addUserToApplication(String application,String user)
	{
		logger.info("addUserToApplication "+application+" "+user);		
		// Null arguments, an unknown realm or a user missing from the global store all return
		// false before anything is written.
		if(application==null || user==null)
		    return false;
		if(!checkRealm(application))
		{
		    logger.error("realm \""+application+"\" not found");
			return false;
		}
		
		userManager_=getUserManager();
		
		try
		{
		    // The result is discarded. The call only checks that the user exists in the global
		    // user store, and EntityNotFoundException rejects the request.
		    userManager_.getUser(user);		
		}
		catch(EntityNotFoundException en)
		{
		    logger.error("could not add not existing user \""+user+"\" to realm");
		    return false;
		}
		
		OsUserInRealmHome home=null;
		try
		{
			Context ctx=new InitialContext();
			Object ref=ctx.lookup("OsUserInRealm");
			home=(OsUserInRealmHome)PortableRemoteObject.narrow(ref,OsUserInRealmHome.class);

			OsUserInRealm userInRealm=null;
			try
			{
				// An existing row is reused, and its enabled flag is set to 1 below. This
				// re-enables a user who was disabled earlier.
				userInRealm=home.findUserInRealm(user,application);				
			}
			catch(FinderException exc)
			{
				
				try
				{
					userInRealm=home.create(user,application);
				}
				catch(CreateException ce)
				{
				    ce.printStackTrace();
					return false;
				}
				logger.info("addUserToApplication : enabled user "+user+" in Application "+application);
				// A freshly created row is enabled the same way as an existing one.
				userInRealm.setIsEnabled(new Long(1));   
				
				// The ExtendedUserVO cache is refreshed after every change to a user's realm row,
				// so VOs read later reflect the new state.
				ExtendedUserVOCache.getInstance().updateUser(user);	  
				return true;
			}
		    userInRealm.setIsEnabled(new Long(1));	
		    logger.info("addUserToApplication : enabled user "+user+" in Application "+application);
		    ExtendedUserVOCache.getInstance().updateUser(user);		    
            return true;
		    
		}catch(NamingException e)
		{
		    logger.error("could not connect to server "+e);
		    return false;
		}
	}

	/**
	 * Add a group to an application only.
	 * @param application The name of the application
	 * @param group The name of the group
	 * @return true if the group was added to application
	 */
	public boolean addGroupToApplication(String application,String group)
	{
		logger.info("addGroupToApplication "+application+" "+group);
		if(application==null || group==null)
		    return false;
		if(!checkRealm(application))
		{
		    logger.error("realm "+application+" not found");
			return false;
		}
		
		accessManager_=getAccessManager();		

		try
		{
		    // Any exception here is taken to mean the group does not exist in this realm.
		    accessManager_.getGroup(application,group);		
		}
		catch(Exception e)
		{
		    logger.error("could not add not existing group \""+group+"\" to realm");
		    e.printStackTrace();
		    return false;
		}
		
		OsGroupInRealmHome home=null;
		try
		{
			Context ctx=new InitialContext();
			Object ref=ctx.lookup("OsGroupInRealm");
			home=(OsGroupInRealmHome)PortableRemoteObject.narrow(ref,OsGroupInRealmHome.class);
			OsGroupInRealm groupInRealm=null;
			try
			{
				// An existing group row is left as it is, including a disabled flag. Only a newly
				// created row gets enabled.
				groupInRealm = home.findGroupInRealm(group,application);	
				return true;
				
			}
	
			catch(ObjectNotFoundException ofe)
			{
				try
				{
					groupInRealm = home.create(group,application);
					groupInRealm.setIsEnabled(Constants.GROUP_IN_REALM_ACTIVE);
				}
				catch(CreateException exc)
				{
                    exc.printStackTrace();
                    return false;
				}
				return true;
			}
			catch(Exception exc)
			{
                exc.printStackTrace();
			}
			return false;

		}catch(NamingException e)
		{
		    logger.error("could not connect to server");
			return false;
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		    return false;
		}
	}
	
	/**
	 * Delete a user in the application only.
	 * If the user still is enabled in the application he will only be disabled.
	 * @param application The name of the application
	 * @param user The name of the user
	 * @return true if the user was deleted from application
	 */
	public boolean deleteUserInApplication(String application,String user)
	{
		logger.info("deleteUserInApplication "+application+" "+user);
		if(application==null || user==null)
		    return false;
		if(!checkRealm(application))
		{
	        logger.error("realm "+application+" not found");
			return false;
		}		
		// True once the user has logged into this application; it decides between disabling and
		// removing below.
		boolean alreadyActive=false;
		
		Context ctx=null;
		
		try
		{
		    ctx=new InitialContext();
		    Object lastLoginRef=ctx.lookup("OsLastlogin");
		    OsLastloginHome loginHome=(OsLastloginHome)PortableRemoteObject.narrow(lastLoginRef,OsLastloginHome.class);
		    
		    // Only the user's single last-login record is checked. If its application is this one,
		    // the user counts as having logged in here and is only disabled below. A last login in
		    // any other application leaves the user free to be removed.
		    OsLastlogin lastLogin=loginHome.findByUsername(user);
		    if(application.equals(lastLogin.getApplication()))
		    {
		        logger.info("user : "+user+" logged in before, cannot be disabled");
		        alreadyActive=true;
		    }
		    
		}catch(NamingException ne)
		{
		    ne.printStackTrace();
		}
		catch(FinderException finder)
		{
		    //user does not have logged in before
		}
		try
		{
			ctx=new InitialContext();
			Object ref=ctx.lookup("OsUserInRealm");
			OsUserInRealmHome home=(OsUserInRealmHome)PortableRemoteObject.narrow(ref,OsUserInRealmHome.class);

			OsUserInRealm userInRealm=home.findUserInRealm(user,application);
			
			// A user who has logged in here keeps the OsUserInRealm row with the enabled flag set
			// to 0, and the method reports false. Only users without a login here have the row
			// removed.
			if(alreadyActive && userInRealm.getRealm().equals(application))
			{
			    logger.debug("user cannot be deleted from Application, user will be disabled");
			    userInRealm.setIsEnabled(new Long(0));
				
			    ExtendedUserVOCache.getInstance().updateUser(user);		    
			    
			    return false;
			}
			else
			{
			    userInRealm.remove();			   
			    logger.debug("user removed from application");
			    
			    ExtendedUserVOCache.getInstance().updateUser(user);				    
			   
			    return true;
			}
			

		}catch(RemoveException re)
		{
		    logger.error("could not disable user in application : "+re);
		}
		catch(EJBException ejb)
		{
		    logger.error("ejb error : "+ejb);
		}
		catch(FinderException finder)
		{
		    logger.error("could not find "+finder);
		}
		catch(NamingException ne)
		{
		    logger.error("could not connect to server "+ne);
		}
		return false;
	}

	/**
	 * Delete a group in the application only.
	 * @param application The name of the application
	 * @param group The name of the group
	 * @return true if the group was deleted from application
	 */
	public boolean deleteGroupInApplication(String application,String group)
	{
		logger.info("deleteGroupInApplication "+application+" "+group);
		if(application==null || group==null)
		    return false;
		if(!checkRealm(application))
		    return false;
		
		Context ctx=null;
		
		try
		{
			ctx=new InitialContext();
			Object ref=ctx.lookup("OsGroupInRealm");
			OsGroupInRealmHome home=(OsGroupInRealmHome)PortableRemoteObject.narrow(ref,OsGroupInRealmHome.class);
			OsGroupInRealm groupInRealm=home.findGroupInRealm(group,application);
			groupInRealm.remove();	
			return true;
		}catch(RemoveException re)
		{
		    logger.error("could not disable group in application : "+re);
		}
		catch(EJBException ejb)
		{
		    logger.error("ejb error : "+ejb);
		}
		catch(FinderException finder)
		{
		    logger.error("could not find groupname "+group+" => "+finder);
		}
		catch(NamingException ne)
		{
		    logger.error("could not connect to server "+ne);
		}
		return false;
	}
	
	/**
	 * @param application The name of the application
	 * @return A Vector of SmallGroupVOs filled with the values of the database
	 */
	public Vector getAllGroupsEnabledInApplication(String application)
	{
		// Returns one SmallGroupVO per row that findAllGroupsOfRealm yields, with no filtering on
		// the enabled flag. It returns null for a null or unknown realm and for lookup failures.
		logger.info("getAllGroupsEnabledInApplication "+application);
		if(application==null)
		    return null;
		if(!checkRealm(application))
		{
		    logger.error("realm "+application+" not found");
			return null;
		}
		Vector listOfGroups=new Vector();
		try
		{
			Context ctx=new InitialContext();
			Object ref=ctx.lookup("OsGroupInRealm");
			OsGroupInRealmHome home=(OsGroupInRealmHome)PortableRemoteObject.narrow(ref,OsGroupInRealmHome.class);

			Vector groupList=new Vector(home.findAllGroupsOfRealm(application));
			
			Iterator iter=groupList.iterator();
			while(iter.hasNext())
			{
			    listOfGroups.add(SmallGroupVOFactory.getData((OsGroupInRealm)iter.next()));
			}		
			return listOfGroups;
		}catch(ClassCastException cce)
		{
		    cce.printStackTrace();
		    logger.error("class not found "+cce);
		}
		catch(NamingException e)
		{
		    logger.error("could not find bean "+e);
		}
		catch(FinderException e)
		{
		    logger.error("could not find realm "+e);
		}
		
		return null;
	}
	

	/**
	 *@return true if the realm is valid
	 */
	private boolean checkRealm(String realm)
	{
		// A realm is valid only if some resource provider reports exactly this name; String.equals
		// makes the match case-sensitive.
		accessManager_=getAccessManager();
		Vector v=new Vector(accessManager_.getResourceProviders());
		Iterator iter=v.iterator();
		while(iter.hasNext())
		{
			String tmp=((BaseProvider)iter.next()).getRealm();
			if(tmp.equals(realm))
			    return true;
		}
		return false;
	}
	
	/**
	 * @param doc XML configuration file as Document
	 * @return XML configuration file as byte array
	 */
	private byte[] writeXML(Document doc)
	{
	    ByteArrayOutputStream bytes;
	    
	    try
	    {
	        bytes=new ByteArrayOutputStream();
	        // IOException from serialising is rethrown as PropertyImplementationException with the
	        // cause attached.
	        XMLUtils.print(doc,bytes);
	        bytes.flush();
	        
	        return bytes.toByteArray();
	    }catch(IOException e)
	    {
	        throw new PropertyImplementationException("Cannot serialize XML",e);
	    }
	}
	
	/**
	 * @param data XML configuration file as byte array
	 * @return XML configuration file as Document
	 */
	private Document readXML(byte[] data)
	{
	    ByteArrayInputStream bytes;

	    try
	    {
	        bytes=new ByteArrayInputStream(data);
	        // Any parse failure is rethrown as PropertyImplementationException with the cause
	        // attached.
	        return XMLUtils.parse(bytes);
	    }catch(Exception e)
	    {
	        throw new PropertyImplementationException("Cannot parse XML data.",e);
	    }
	}
	
	
	/**
	 * Set the rules for the application.
	 * if a rule file is stored in db it will be overriden.
	 * @param application The Application
	 * @param rule The xml rule file as byte array
	 * @return true if the rules were stored  
	 */
	public boolean setAuthenticationRule(String application, byte[] rule)
	{
		logger.debug("setAuthenticationRule "+application);	
		if(application==null || rule==null)
		    return false;
		//check xml File
		String xml=new String(rule);
		Document doc=null;
		try
		{
			doc  =XMLUtils.parse(xml);
		} 	catch (SAXException e1)
			{
			logger.error("XML File error"+e1.getMessage());
			return false;
			} 	catch (IOException e1) 
			{
			logger.error("XML io-File error");
			return false;
			} 	catch (ParserConfigurationException e1)
			{
			logger.error("XML File: ParserConfig-Error");
			return false;
			}

		try
		{
			Context ctx =new InitialContext();
			Object ref=ctx.lookup("OsAuthenticationrules");
			OsAuthenticationrules rules=null;
			OsAuthenticationrulesHome home=null;
			home=(OsAuthenticationrulesHome)PortableRemoteObject.narrow(ref,OsAuthenticationrulesHome.class);
			// Rules are keyed by application name. An existing row is overwritten in place and a
			// missing one is created. The name is not checked with checkRealm.
			try //check if xml file exists//if so replace it
			{
			    rules=home.findByPrimaryKey(application);
			    logger.debug("xml file found");
			}
			catch(FinderException ex1)
			{ 
				logger.error("no xml file exist");
			}
			if (rules==null)
			{
				
				try //file does not exist, create new entry
				{
					rules=home.create(application);
					logger.debug("new xml added");
				}
				catch(CreateException e)
				{
				    logger.error("no new xml created");
				    return false;
				}
			}
			
			rules.setRulefile(rule);
			
			return true;
		}
		catch(NamingException e)
		{
		    logger.error("could not find server");
			return false;
		}
	}
	
	/**
	 * @param application The name of the application
	 * @return A byte array filled with the data from db.
	 */
	public byte[] getAuthenticationRule(String application)
	{
	    logger.info("getAuthenticationRule "+application);
	    if(application==null)
	        return null;
	    
	    try
	    {
	        Context ctx = new InitialContext();
	        Object ref = ctx.lookup("OsAuthenticationrules");
	        OsAuthenticationrulesHome home = (OsAuthenticationrulesHome)PortableRemoteObject.narrow(ref, OsAuthenticationrulesHome.class);
	        OsAuthenticationrules rules = null;
	        
	        // Null means either that no rule is stored or that the lookup failed.
	        rules = home.findByPrimaryKey(application);
	        return rules.getRulefile();
	    }
	    catch(FinderException fe)
	    {
	        return null;
	    }
	    catch(NamingException ne)
	    {
	        logger.error("could not find server "+ne);
	    }
	    return null;
	}
	
	
	/**
	 * Add a new application.
	 * If the application already exists it wont be added.
	 * @param application The name of the application that should be added.
	 * @return true if added
	 */
	public boolean addApplication(String application)
	{
		logger.info("addApplication "+application);
		
		if(application==null)
		    return false;
		
		if(application.length()==0)
		    return false;
		
		// These values are stored with the new application row and name the provider classes and
		// entity names the realm will use.
		String acl="Acl";
		String resource="Resource";
		String osUserProvider="com.opensymphony.module.access.provider.osuser.OSUserUserProvider";
		String osResourceProvider="com.opensymphony.module.access.provider.ejb.EJBResourceProvider";
		
		try
		{
			Context ctx=new InitialContext();
			Object ref=ctx.lookup("OsApplications");
			OsApplicationsHome home=(OsApplicationsHome)PortableRemoteObject.narrow(ref,OsApplicationsHome.class);

			try
			{
				// The application name is the primary key (see findByPrimaryKey in
				// deleteApplication), so an existing name fails with a CreateException and returns
				// false.
				home.create(application, osResourceProvider, osUserProvider, resource, acl);
				// AccessManager is restarted so the new realm appears among the resource providers
				// that checkRealm and getAllApplications read.
				AccessManager.restart();
				return true;
			}
			catch(CreateException e)
			{
			    logger.error(e.toString() );
			}
		}
		catch(ClassCastException ex)
		{
		    ex.printStackTrace();
		   logger.error(ex.toString() );
		}
		catch(NamingException ne)
		{
		    logger.error(ne.toString());
		}
		return false;
	}
	
	/**
	 * Delete an application.
	 * It will delete all:<br>
	 * -Resources<br>
	 * -ACLs<br>
	 * -Admins of the application<br>
	 * -Application passwords<br>
	 * -Enabled Users in the application<br>
	 * -Enabled Groups in the application<br>
	 * -Authentification rule<br>
	 * @param application The name of the application that should be deleted
	 * @return true if application could be deleted
	 */
	public boolean deleteApplication(String application)
	{
	    logger.info("deleteApplication "+application);
	    if(application==null)
	        return false;
	    
	    if(application.length()==0)
	        return false;
	    
	    Context ctx=null;
	    //delete all resources of application
	    logger.debug("delete all resources");
	    // Steps run in this order: resources, ACLs, passwords, enabled users, enabled groups,
	    // authentication rule, admin groups, admins, and finally the application row. Resources
	    // and ACLs are read through AccessManager, which still lists the realm until restart() at
	    // the end. Each step catches its own failures and the next step still runs.
	    try
	    {
	    	ArrayList list=AccessManager.getInstance().getResources(application);

	    	Iterator iter=list.iterator();
	    	while(iter.hasNext()){
	    		ResourceEntity entity=(ResourceEntity)iter.next();
	    		try {entity.remove();}catch(ImmutableException ex1){logger.error(ex1);}
	    	}
	    	logger.debug("deleted all Resources of application");
	    } catch(NotFoundException nfe)
	    {
	        logger.info("No resources found when deleting "+application);
	    }
	    
	    //delete all acls of application 
	    logger.debug("delete all acls");
	    try
	    {
	    	ArrayList list=AccessManager.getInstance().getAcls(application);
	    	Iterator iter=list.iterator();
	    	while(iter.hasNext())
	    	{
	    		AclEntity acl=(AclEntity)iter.next();
	    		try {acl.remove(); logger.debug("deleted acl " +acl.getResourceKey());}catch(ImmutableException ex1){logger.error(ex1);}	    		
	    	}
	    	logger.debug("deleted all Acls of application");
	    }catch(NotFoundException nfe)
	    {
	    	logger.error(nfe);

	    }
	    
	    //delete application passwords
	    logger.debug("delete  application passwords");
	    try
	    {
		    ctx=new InitialContext();
		    Object refpasswd=ctx.lookup("OsApplicationPasswords");
		    OsApplicationPasswordsHome passwordsHome=(OsApplicationPasswordsHome)PortableRemoteObject.narrow(refpasswd,OsApplicationPasswordsHome.class);
		    
		    passwordsHome.findByApplicationname(application).remove();
		    // The AuthenticationHandler keeps its own copy of the application passwords and is
		    // told to reload after the row is removed.
		    AuthenticationHandler.getInstance().updateApplicationPasswords();
	    }
	    catch(FinderException fe)
	    {
	        logger.info("no application passwords found");
	    }
	    catch(EJBException ejb)
	    {
	        ejb.printStackTrace();
	    }
	    catch(RemoveException re)
	    {
	        re.printStackTrace();
	    }
	    catch(NamingException ne)
	    {
	        ne.printStackTrace();
	    }
	    
	    //delete users enabled in realm
	    logger.debug("delete users enabled in realm");
	    Vector userList=null;
	    try
	    {
		    ctx=new InitialContext();
		    Object ref=ctx.lookup("OsUserInRealm");
		    OsUserInRealmHome userHome=(OsUserInRealmHome)PortableRemoteObject.narrow(ref,OsUserInRealmHome.class);
		    
		    userList=new Vector(userHome.findAllUsersOfRealm(application));
	    }
	    catch(FinderException fe)
	    {
	        logger.info("no enabled users found");
	    }
	    catch(NamingException ne)
	    {
	        ne.printStackTrace();
	    }
	    if(userList==null)
	    {
	        userList=new Vector();
	    }
	    
	    // One try surrounds the whole loop, so the first failing remove ends the loop and the
	    // remaining users of the realm stay.
	    Iterator iter=userList.iterator();
	    try
	    {
		    while(iter.hasNext())
		    {
		        OsUserInRealm user=(OsUserInRealm)iter.next();
		        
		        logger.debug("will delete OsUserInRealm "+user.getUsername());
		        user.remove();
		    }
	    }
	    catch(EJBException ejb)
	    {
	        ejb.printStackTrace();
	    }
	    catch(RemoveException re)
	    {
	        re.printStackTrace();
	    }
	    logger.debug("deleted all users enabled in application");
	    //delete groups enabled in realm
	    logger.debug("delete Groups enabled in realm");
	    try
	    {
		    ctx=new InitialContext();
		    Object ref=ctx.lookup("OsGroupInRealm");
		    OsGroupInRealmHome groupHome=(OsGroupInRealmHome)PortableRemoteObject.narrow(ref,OsGroupInRealmHome.class);
		    
		    Vector groupList=new Vector(groupHome.findAllGroupsOfRealm(application));
		    
		    if(groupList==null)
			{
			    groupList=new Vector();
			}
			// As with users, the first failing remove ends the loop for the remaining groups.
			iter=groupList.iterator();
			while(iter.hasNext())
			{
			    OsGroupInRealm group=(OsGroupInRealm)iter.next();
			    logger.debug("will delete OsGroupInRealm "+group.getGroupname());
			    
			    group.remove();
			}
	    }
	    catch(EJBException ejb)
	    {
	        ejb.printStackTrace();
	    }
	    catch(RemoveException re)
	    {
	        re.printStackTrace();
	    }
	    catch(FinderException fe)
	    {
	        logger.info("no enabled groups found");
	    }catch(NamingException ne)
	    {
	        ne.printStackTrace();
	    }
	    logger.debug("deleted all groups enabled in application");
	    
	    logger.debug("delete Authenticationrules");
	    
	    try
	    {
	        ctx=new InitialContext();
	        Object ref=ctx.lookup("OsAuthenticationrules");
	        OsAuthenticationrulesHome authRuleHome=(OsAuthenticationrulesHome)PortableRemoteObject.narrow(ref,OsAuthenticationrulesHome.class);
	        
	        authRuleHome.findByPrimaryKey(application).remove();
	        logger.debug("deleted auth rule of application");
	    }
		catch(FinderException fe)
		{
		    logger.info("No Authenticationrules found");
		}
	    catch(EJBException ejb)
		{
	        ejb.printStackTrace();
		}
	    catch(RemoveException re)
		{
	        re.printStackTrace();
		}
	    catch(ClassCastException cce)
		{
	        cce.printStackTrace();
		}
	    catch(NamingException ne)
		{
	        ne.printStackTrace();
		}
	    //delete app admins
	    OsAdminsgroupHome adminsgroupHome=null;
	    Vector groupadminslist=null;
	    try
	    {
	        ctx=new InitialContext();
	    	Object adminsgroupRef=ctx.lookup("OsAdminsgroup");
	    	adminsgroupHome=(OsAdminsgroupHome)PortableRemoteObject.narrow(adminsgroupRef,OsAdminsgroupHome.class);
	    	groupadminslist=new Vector(adminsgroupHome.findByRealm(application));
	       if(groupadminslist!=null)
	        {
	    	   iter=groupadminslist.iterator();
	    	   while(iter.hasNext())
	    	   {
	    	       OsAdminsgroup grAdmin=(OsAdminsgroup)iter.next();
	       		   grAdmin.remove();
	       		}	
	        }
	    }
	    catch(FinderException fe)
	    {
	        logger.info("No admingroups found");
	    } catch(NamingException ne)
		{
	        ne.printStackTrace();
		} catch(RemoveException re)
		{
	        re.printStackTrace();
		}
	    try
	    {
			Object ref=ctx.lookup("OsAdmins");
			OsAdminsHome adminsHome=null;
			adminsHome=(OsAdminsHome)PortableRemoteObject.narrow(ref,OsAdminsHome.class);
			Vector useradminslist=new Vector(adminsHome.findAdminsOfRealm(application));
			if(useradminslist!=null)
			{
				iter=useradminslist.iterator();
				while(iter.hasNext())
				{
			   	OsAdmins userAdmin=(OsAdmins)iter.next();
			   	userAdmin.remove();	
				}	
			}	  
	    }
	    catch(EJBException ejb)
	    {
	        ejb.printStackTrace();
	    }
	    catch(RemoveException re)
	    {
	        re.printStackTrace();
	    }
	    catch(FinderException fe)
	    {
	        logger.info("No Admins found");
	    }catch(NamingException ne)
		{
	        ne.printStackTrace();
		}
	    
	  //delete application 
	    try
	    {
		    ctx=new InitialContext();
		    Object ref=ctx.lookup("OsApplications");
		    OsApplicationsHome home=(OsApplicationsHome)PortableRemoteObject.narrow(ref,	OsApplicationsHome.class);
		    OsApplications osApp=home.findByPrimaryKey(application);
		    osApp.remove();
	    }
	    catch(EJBException ejb)
	    {
	        ejb.printStackTrace();
	    }
	    catch(RemoveException re)
	    {
	        re.printStackTrace();
	    }
	    catch(FinderException fe)
	    {
	        logger.error("Application not found "+application);
	    }catch(NamingException ne)
		{
	        ne.printStackTrace();
		}
	    // After the application row is gone, restarting AccessManager drops the realm, so
	    // checkRealm and getAllApplications no longer report it.
	    AccessManager.restart();
	    logger.info("Done deleting application");
		// Once the argument checks pass, this returns true whatever the individual steps did.
		return true;	
	}

	/**
	 * Delete the default authentification rule for an application
	 * @param application The name of the application
	 * @return True if the rule was deleted
	 */
	public boolean deleteDefaultRuleset(String application){
		logger.info("deleteDefaultRuleset "+application);		
		Object ref =null;
		try
		{
			Context ctx =new InitialContext();
			ref=ctx.lookup("OsAuthenticationrules");
			OsAuthenticationrules rules=null;
			OsAuthenticationrulesHome home=null;
			home=(OsAuthenticationrulesHome)PortableRemoteObject.narrow(ref,OsAuthenticationrulesHome.class);
			try //check if xml file exists
			{
			    // True only when a rule row existed and was removed. A missing row or a failed
			    // remove gives false.
			    rules=home.findByPrimaryKey(application);
			    logger.debug("xml file found");
			   
				try
				{
					//delete rules
					rules.remove();
		
					return true;
				}catch(RemoveException ex){
					logger.error("Ruleset found, but could not be deleted, "+ex.toString());
				}  
				catch(EJBException e){
					logger.error("Ruleset found, but could not be deleted, "+e.toString());}			
			}
			catch(FinderException ex1)
			{ 
				logger.error("no xml file exist");
				return false;
			}
		}
		catch(NamingException e)
		{
		    logger.error("could not find server");
			return false;
		}	
		return false;		
	}
	
	/**
	 * @param application the application
	 * @return The default set ruleset as XML
	 */
	
	public String getDefaultRuleset(String application){
		logger.info("getDefaultRuleset "+application);		
		Object ref =null;
		try
		{
			Context ctx =new InitialContext();
			ref=ctx.lookup("OsAuthenticationrules");
			OsAuthenticationrules rules=null;
			OsAuthenticationrulesHome home=null;
			home=(OsAuthenticationrulesHome)PortableRemoteObject.narrow(ref,OsAuthenticationrulesHome.class);
			try
			{
			    rules=home.findByPrimaryKey(application);
			    logger.debug("xml file found");
			    // The stored bytes are turned into a String with the platform default charset.
			    return new String(rules.getRulefile());		
			}
			catch(FinderException ex1)
			{ 
				logger.error("no xml file exist");
				return null;
			}
		}
		catch(NamingException e)
		{
		    logger.error("could not find server");
			return null;
		}	
	}
	
	/**
	 * Set a user as admin of an application
	 * @param application The name of the application
	 * @param username The name of the user who will be admin
	 * @return true if the user is admin of the application
	 */
	public boolean setAdminForRealm(String application,String username)
	{
	    logger.info("setAdminForRealm "+application+" "+username);
	    if(application==null || application.length()==0)
	        return false;
	    if(username==null || username.length()==0)
	        return false;
	    Object ref=null;
	    try
	    {
	        Context ctx=new InitialContext();
	        ref=ctx.lookup("OsAdmins");
	        OsAdminsHome home=null;
	        
	        home=(OsAdminsHome)PortableRemoteObject.narrow(ref,OsAdminsHome.class);
	        
	        
	        try
	        {
	            try
	            {
	             	// If the pair already exists, nothing is created and true is returned, so
	             	// repeated calls are harmless.
	             	home.findByRealmAndUsername(application,username);
	            }
	            catch(FinderException fe)
	            {
	                home.create(application,username);
	            }
	            return true;
	        }
	        catch(CreateException exc)
		    {
	            logger.error(exc.toString());
			    return false;
		    }
	    }
	    catch(NamingException e)
		{
		    logger.error("could not find server");
			return false;
		}
	}
	
	/**
	 * Returns the admins of an application
	 * @param application The name of the application
	 * @return A Vector of AdminVOs
	 */
	public Vector getAdminOfRealm(String application)
	{
	    logger.info("getAdminOfRealm "+application);
	    if(application==null || application.length()==0)
	        return null;
	    
	    Collection admins=null;
	    
	    Vector result=new Vector();
	    OsAdminsHome home=null;	    	    
	    
	    // The home is null when the JNDI lookup or narrowing fails.
	    home=getOsAdminsHome();
	    
	    try
	    {
	        admins=home.findAdminsOfRealm(application);
	        Iterator iter=admins.iterator();

	        while(iter.hasNext())
	        {
	        	
	            OsAdmins admin=(OsAdmins)iter.next();
	            AdminVO adminVO=new AdminVO(admin.getRealm(),admin.getUsername());
	            
	            // The authentication flag is copied from the user's VO only when one is found;
	            // otherwise the AdminVO keeps its own value.
	            ExtendedUserVO vo=ExtendedUserVOFactory.getUserVO(admin.getUsername(),false);
	            if(vo!=null)
				{
	            	adminVO.setApplicationAuthenticationEnabled(vo.isApplicationAuthenticationEnabled());
				}
	            
	            result.add(adminVO);
	        }
	        return result;
	    }
	    catch(FinderException ex)
	    {
	        logger.error("no admins for realm: "+application+" found, "+ex.toString());
	        return null;
	    }
	}
	
	/**
	 * Checks whether a user is admin of an application, either directly
	 * or as member of an admin group of the application.
	 * @param application The name of the application
	 * @param username The name of the user
	 * @return True if the user is admin of the application
	 */
	public boolean isAdminOfRealm(String application, String username)
	{
	    logger.info("isAdminOfRealm "+application+" "+username);
	    if(application==null || application.length()==0)
	        return false;
	    if(username==null|| username.length()==0)
	        return false;
	    
	    OsAdmins admin=null;
	    OsAdminsHome home=null;
	    
	    home=getOsAdminsHome();
	   
	    try
	    {
	        // A direct OsAdmins row wins first. Only when there is none are the user's groups
	        // compared against the application's admin groups.
	        admin=home.findByRealmAndUsername(application,username);
	        return true;
	    }catch(FinderException fe)
	    {
	    	OsAdminsgroupHome homegroup = null;
		    User user = null;
		    Vector<SmallGroupVO> groupOfUser= null;
	    	try {
	    	    // This uses the UserManager set in ejbCreate, or replaced by addUserToApplication.
	    	    // An unknown user is never an admin.
	    	    user=userManager_.getUser(username);
	    	} catch (EntityNotFoundException e) {
	    	    return false;
	    	}
	    		groupOfUser=new Vector(user.getGroups());
    		
	    		homegroup=getOsAdminsGroupHome();
	    		Iterator iter = null;
    		try{
    			iter = homegroup.findByRealm(application).iterator();
    			while(iter.hasNext()){
    				OsAdminsgroup entity = (OsAdminsgroup)iter.next();
    				// The match is Vector.contains, that is, equals between the elements of
    				// user.getGroups() and a SmallGroupVO built from the admin group's name alone.
    				// One matching admin group is enough to make the user an admin.
    				if (!groupOfUser.contains(new SmallGroupVO(entity.getGroupname()))){
    					continue;
    				} else{
    					return true;
    				}
    			}
	    	} catch(FinderException ex1){
	    		return false;	    		
	    	}  	    
	    }
		return false;
	}
	
	/**
	 * Delete an admin (user) of an application
	 * @param application The name of the application
	 * @param username The name of the user
	 * @return True if the user is no longer admin of the application
	 */
	public boolean deleteAdminOfRealm(String application,String username)
	{
	    logger.info("deleteAdminOfRealm "+application+" "+username);	    
	    if(application==null || application.length()==0)
	        return false;
	    if(username==null || username.length()==0)
	        return false;
	    
	    OsAdmins admin=null;
	    OsAdminsHome home=null;	   
	    
	    home=getOsAdminsHome();
	    
	    try
	    {
	        admin=home.findByRealmAndUsername(application,username);
	    }catch(FinderException fe)
	    {
	        // No admin row means the user already is not an admin, which counts as success.
	        logger.error(fe.toString());
	        return true;
	    }	    
	    
	    try
	    {
	        admin.remove();
	        return true;
	    }catch(RemoveException re)
	    {
	        return false;
	    }catch(EJBException ejb)
		{
	    }
	    return false;
	}
	
	/**
	 * @return Home of the admins
	 */
	private OsAdminsHome getOsAdminsHome()
	{
	    // Returns null when the JNDI lookup or narrowing fails.
	    try
	    {
		    Object ref=null;
		    Context ctx=new InitialContext();
		    ref = ctx.lookup("OsAdmins");
		    return (OsAdminsHome)PortableRemoteObject.narrow(ref, OsAdminsHome.class);
	    }catch(NamingException e)
		{
	    	logger.error(e.toString());
	    	return null;
		}
		catch(ClassCastException cce)
		{
			logger.error("6 "+cce.toString());
			return null;
		}	    
	}
	

	private SharedGroupHome getSharedGroupHome()
	{
	    try
	    {
		    Object ref=null;
		    Context ctx=new InitialContext();
		    ref = ctx.lookup("SharedGroup");
		    return (SharedGroupHome)PortableRemoteObject.narrow(ref, SharedGroupHome.class);
	    }catch(NamingException e)
		{
	    	logger.error(e.toString());
	    	return null;
		}
		catch(ClassCastException cce)
		{
			logger.error("6 "+cce.toString());
			return null;
		}	    
	}

	private OsAdminsgroupHome getOsAdminsGroupHome()
	{
	    try
	    {
		    Object ref=null;
		    Context ctx=new InitialContext();
		    ref = ctx.lookup("OsAdminsgroup");
		    return (OsAdminsgroupHome)PortableRemoteObject.narrow(ref, OsAdminsgroupHome.class);
	    }catch(NamingException e)
		{
	    	logger.error(e.toString());
	    	return null;
		}
		catch(ClassCastException cce)
		{
			logger.error("5 "+cce.toString());
			return null;
		}	    
	}
	
	/**
	 * Get all the users enabled in an application
	 * @param application The name of the application
	 * @param includeGlobalyDisabledUsers if is true the user will be also added to the list if the user is globaly disabled
	 * @return A Vector of ExtendedUserVOs
	 */
	public Vector getAllUsersEnabledInApplication(String application,boolean includeGlobalyDisabledUsers )
	{
		logger.info("getAllUsersEnabledInApplication "+application+" includeGlobalyDisabledUsers:"+includeGlobalyDisabledUsers);
		if(application==null)
		    return null;
		if(!checkRealm(application))
		{
	        logger.error("realm "+application+" not found");
			return null;
		}
		Vector listOfUsers=new Vector();
		
		Context ctx=null;
		try
		{
		    ctx = new InitialContext();
		}catch(NamingException ne)
		{
		    logger.error(ne);
		    return null;
		}
		
		try
		{
			Object userRef=ctx.lookup("OsUserInRealm");
			OsUserInRealmHome home=(OsUserInRealmHome)PortableRemoteObject.narrow(userRef,OsUserInRealmHome.class);
			Collection userList=home.findAllUsersOfRealm(application);

			if(userList==null)
			{
			    userList=new Vector();
			}
			
			Iterator iter=userList.iterator();
			while(iter.hasNext())
			{
				OsUserInRealm user=(OsUserInRealm)iter.next();
				
				//create userVO
				ExtendedUserVO vo=ExtendedUserVOFactory.getUserVO(user.getUsername(),false);
				// The VO is told which application it is read for before
				// isApplicationAuthenticationEnabled is consulted.
				vo.setNameOfCurrentAplication(application);
				
				// Users for whom that flag is false are listed only when
				// includeGlobalyDisabledUsers is true.
				if(vo.isApplicationAuthenticationEnabled()||includeGlobalyDisabledUsers)
					listOfUsers.add(vo);
				}
			}catch(NamingException ne)
		    {
				logger.error(ne);
				return null;
		    }catch(FinderException fe)
		    {
		    	logger.error(fe);
		    }			
		// A FinderException still reaches this line, with whatever was collected so far.
		return FilterDoubleEntries.filterUsers(listOfUsers);		
	}
	
	/**
	 * @param application
	 * @return Returns the Application password VO of an application
	 */
	public ApplicationPasswordVO getApplicationPassword(String application)
	{
	  if(application==null)
	    return null;
	  if(!checkRealm(application))
	  {
		  logger.error("realm "+application+" not found");
		  return null;
	  }
	  ApplicationPasswordVO appPassword=null;
	  try
	  {
	    Object ref=null;
	    Context ctx=new InitialContext();
	    ref=ctx.lookup("OsApplicationPasswords");
	    OsApplicationPasswordsHome passwordsHome=(OsApplicationPasswordsHome)PortableRemoteObject.narrow(ref,OsApplicationPasswordsHome.class);
	    
	    
	    // Null is returned for a null or unknown realm and when no password row exists.
	    OsApplicationPasswords passwd=passwordsHome.findByApplicationname(application);
	    appPassword=ApplicationPasswordVOFactory.getData(passwd);
	  }catch(ClassCastException cce)
	  {
	      logger.error("3 "+cce);
	      return null;
	  }
	  catch(NamingException ne)
	  {
		  logger.error(ne);
		  return null;
	  } catch(FinderException fe)
	  {
		  logger.error(fe);
		  return null;
	  }
		return appPassword;
	}
	
	/**
	 * Sets a new random application password
	 * @param application The name of the application
	 * @return true if the password was set
	 */
	public boolean setNewApplicationPassword(String application)
	{
	    if(application==null)
	        return false;
	    if(!checkRealm(application))
	    {
			logger.error("realm "+application+" not found");
			return false;
	    }
		logger.debug("set Applicationpassword");
		
		
		String randomPassword=new String();
		// SecureRandom supplies both the case choice and the letter.
		SecureRandom secureRandom=new SecureRandom();
		
		// 60 random letters, upper or lower case
		for(int i=0;i<60;i++)
		{
			// The character is built as either '@' (64) or '`' (96), OR-ed with 1..26. Their low
			// five bits are zero, so OR works as addition: 64|1 = 65 'A' up to 64|26 = 90 'Z', and
			// 96|1 = 97 'a' up to 96|26 = 122 'z'. No other character can come out.
			Character random=new Character((char)(((secureRandom.nextBoolean() ? '@' : '`')|(1+secureRandom.nextInt(26)))));
			randomPassword=randomPassword.concat(random.toString());
		}
		
		try
		{
			Context ctx=new InitialContext();
			Object ref=ctx.lookup("OsApplicationPasswords");
			OsApplicationPasswordsHome passwordsHome=(OsApplicationPasswordsHome)PortableRemoteObject.narrow(ref,OsApplicationPasswordsHome.class);

			try
			{
				// This never overwrites an existing password. If one exists, false is returned,
				// and deleteApplicationPassword must run first.
				passwordsHome.findByApplicationname(application);
				return false;
			}		
			catch(FinderException fe)
			{
				passwordsHome.create(application,randomPassword); 			
				// The handler's cached passwords are reloaded so the new password takes effect.
				AuthenticationHandler.getInstance().updateApplicationPasswords();
				return true;
			}
		}catch(Exception ex)
		{
			logger.error(ex);
			return false;
		}	    
	}
	
	/**
	 * Edits the application password
	 * @param application The name of the application
	 * @param password The new password
	 * @return always false
	 */
	public boolean editApplicationPassword(String application,String password)
	{
	    if(application==null)
	        return false;
	    if(!checkRealm(application))
	    {
			logger.error("realm "+application+" not found");
			return false;
	    }
	    // Passwords shorter than the 60 characters of a generated one are refused.
	    if(password.length()<60)
	    {
	        return false;
	    }
		logger.debug("set Applicationpassword");
		
		String randomPassword=new String();
		
		for(int i=0;i<60;i++)
		{
			Character random=new Character((char)(((Math.random()<0.5 ? '@' : '`')|(1+(int)(Math.random()*26)))));
			randomPassword=randomPassword.concat(random.toString());
		}
		
		try
		{
			Context ctx=new InitialContext();
			Object ref=ctx.lookup("OsApplicationPasswords");
			OsApplicationPasswordsHome appPwdHome=(OsApplicationPasswordsHome)PortableRemoteObject.narrow(ref,OsApplicationPasswordsHome.class);

			try
			{
				OsApplicationPasswords appPwd=appPwdHome.findByApplicationname(application);
				// The given password is stored as passed and the handler cache is reloaded. Per
				// the method's contract the call still returns false.
				appPwd.setPassword(password);
				AuthenticationHandler.getInstance().updateApplicationPasswords();
				return false;
			}		
			catch(FinderException fe)
			{ 			
			}
	    }
		catch(Exception ex)
		{
			logger.error(ex);
			return false;
		}
	    return false;
	}
	
	private static String createHash(String original)
	{
	    // The original is turned into bytes with the platform default charset, digested, and the
	    // digest is Base64-encoded.
	    byte[] digested=PasswordDigester.digest(original.getBytes());
	    byte[] encoded=Base64.encode(digested);
	    return new String(encoded);
	}
	
	/**
	 * Deletes the application password
	 * @param application The name of the application
	 * @return true if the password was deleted
	 */
	public boolean deleteApplicationPassword(String application)
	{
	    if(application==null)
	        return false;
	    if(!checkRealm(application))
	    {
			logger.error("realm "+application+" not found");
			return false;
	    }
	    
		try
		{
			Context ctx=new InitialContext();
			Object ref=ctx.lookup("OsApplicationPasswords");
			OsApplicationPasswordsHome passwordsHome=(OsApplicationPasswordsHome)PortableRemoteObject.narrow(ref,OsApplicationPasswordsHome.class);
				// Any failure, including a missing row, gives false.
				passwordsHome.findByApplicationname(application).remove();
				
				return true;
		}
		catch(Exception ex)
		{
		    logger.error(ex);
		}
		return false;
	}
	
	/**
	 * Disables a user in an application
	 * @param user The name of the user
	 * @param application The name of the application
	 * @return true if the user was disabled
	 */
	public boolean disableUserInApplication(String user,String application)
	{
		Context ctx=null;
		OsUserInRealmHome home=null;		
		
		try
		{
			ctx=new InitialContext();
			Object ref=ctx.lookup("OsUserInRealm");
			home =(OsUserInRealmHome)PortableRemoteObject.narrow(ref,OsUserInRealmHome.class);

			OsUserInRealm u=home.findUserInRealm(user,application);//find userInRealm and set enabled 0
			u.setIsEnabled(new Long(0));	

			logger.info("disabled user: "+user+" in Application: "+application);
			
			ExtendedUserVOCache.getInstance().updateUser(user);		    
			return true;
		}catch(NamingException ne)
		{
		    logger.error(ne);
			return false;
		}catch(FinderException fe)
		{
			try
			{//the user is not in the application yet: add the user and disable it there
				// A missing row is created already disabled. The call still returns false, but
				// afterwards the user has a disabled row in the application as long as create
				// succeeded.
				logger.info("will add the user "+user +" to the application "+application+" before disabling the user");
				OsUserInRealm u=home.create(user,application);
				u.setIsEnabled(new Long(0));
			}
			catch(CreateException ex1)
			{			    
			    ex1.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Enables a user in an application
	 * @param user The name of the user
	 * @param application The name of the application
	 * @return true if the user was enabled
	 */
	public boolean enableUserInApplication(String user,String application)
	{
		try
		{
		    Context ctx=new InitialContext();
		    Object ref=ctx.lookup("OsUserInRealm");
		    OsUserInRealmHome home=(OsUserInRealmHome)PortableRemoteObject.narrow(ref,OsUserInRealmHome.class);
		    
		    // Unlike addUserToApplication, this never creates a row. The user must already be in
		    // the application.
		    OsUserInRealm u=home.findUserInRealm(user,application);
			u.setIsEnabled(new Long(1));	
			logger.debug("enabled user: "+user+" in Application: "+application);
		    ExtendedUserVOCache.getInstance().updateUser(user);		    
	
		    return true;
		}
		catch(ClassCastException cce)
		{
		    cce.printStackTrace();
		    return false;
		}catch(NamingException ne)
		{
		    logger.error(ne);
		    return false;
		}
		catch(FinderException fe)
		{
		    logger.error("you must add the user "+user+" to the application "+application+" before enabling the user");
		    return false;
		}
	}
	
	/**
	 * Disables a group in an application
	 * @param group The name of the group
	 * @param application The name of the application
	 * @return true if the group was disabled
	 */
	public boolean disableGroupInApplication(String group, String application)
	{
		try
		{
		    Context ctx=new InitialContext();
		    Object ref=ctx.lookup("OsGroupInRealm");
		    OsGroupInRealmHome home=(OsGroupInRealmHome)PortableRemoteObject.narrow(ref,OsGroupInRealmHome.class);
		    
		    // A missing group row is not created here; it gives false.
		    OsGroupInRealm groupInRealm=home.findGroupInRealm(group,application);			
		    groupInRealm.setIsEnabled(Constants.GROUP_IN_REALM_INACTIVE);	
		    logger.debug("disabled group "+group+" in application "+application);
		    return true;
		}catch(FinderException fe)
		{
		    logger.error("cannot disable not existing group and realm "+fe);
		}catch(NamingException ne)
		{
		    logger.error(ne);
		}catch(ClassCastException cce)
		{
		    cce.printStackTrace();
		    logger.error(cce);
		}
		return false;
	}
	
	/**
	 * Enables a group in an application
	 * @param group The name of the group
	 * @param application The name of the application
	 * @return true if the group was enabled
	 */
	public boolean enableGroupInApplication(String group,String application)
	{
	try
		{
		    Context ctx=new InitialContext();
		    Object ref=ctx.lookup("OsGroupInRealm");
		    OsGroupInRealmHome home=(OsGroupInRealmHome)PortableRemoteObject.narrow(ref,OsGroupInRealmHome.class);

		    // A missing group row is not created here; it gives false.
		    OsGroupInRealm groupInRealm=home.findGroupInRealm(group,application);			
		    groupInRealm.setIsEnabled(Constants.GROUP_IN_REALM_ACTIVE);	
		    logger.debug("enabled group "+group+" in application "+application);
		    return true;

		}
		catch(FinderException fe)
		{
		    logger.error("cannot enable not existing group and realm "+fe);
		}
		catch(NamingException ne)
		{
		    logger.error(ne);
		}
		catch(ClassCastException cce)
		{
		    cce.printStackTrace();
		    logger.error(cce);
		}return false;
	}
	
	/**
	 * @param user The name of the user
	 * @param application The name of the application
	 * @return Vector of LoggingVO
	 */
	public Vector getLoggingInformation(String user, String application)
	{	
		if(user==null && application==null)
		    return null;
		logger.debug("getLoggingInformation "+user+" "+application);
		Context ctx=null;
		try
		{
		    ctx=new InitialContext();
		    Object ref=ctx.lookup("OsLogging");
		    
		    OsLoggingHome loggingHome=(OsLoggingHome)PortableRemoteObject.narrow(ref,OsLoggingHome.class);
		    
		    // The query follows which arguments are non-null: application only, user only, or
		    // both. When both are null the method returns null earlier.
		    if(user==null && application!=null)
		        return LoggingVOFactory.createDtos(loggingHome.findByApplication(application));	    
		    if(user!=null && application==null)
		        return LoggingVOFactory.createDtos(loggingHome.findByUsername(user));
		    return LoggingVOFactory.createDtos(loggingHome.findByNameAndApplication(user,application));
		    
		}catch(FinderException fe)
		{
		    // No matching rows gives an empty Vector; lookup failures give null.
		    logger.error(fe);
		    return new Vector();
		}catch(ClassCastException cce)
		{
		    cce.printStackTrace();
		    logger.error(cce);
		}catch(NamingException ne)
		{
		    logger.error(ne);
		}    
		return null;
	}
	
	/**
	 * @param application
	 * @return data of table OsAdminsgroup
	 */
	
	public Vector getAdmingroup(String application){
		if(application==null)
		    return null;
		logger.debug("getAdmingroup : "+application);
		try
		{
		    Context ctx=new InitialContext();
		    Object ref=ctx.lookup("OsAdminsgroup");
		    OsAdminsgroupHome home=(OsAdminsgroupHome)PortableRemoteObject.narrow(ref,OsAdminsgroupHome.class);		    		    
		    logger.debug("home.findByRealm(realm).size()"+home.findByRealm(application).size());		    
		    return AdminsgroupVOFactory.createDtos(home.findByRealm(application));
		    
		}catch(FinderException fe)
		{
		    logger.error(fe);
		}catch(ClassCastException cce)
		{
		    cce.printStackTrace();
		    logger.error(cce);
		}catch(NamingException ne)
		{
		    logger.error(ne);
		}
		return null;		
	}
	
	/**
	 * Deletes logininformation according to the state
	 * @param application The name of the application
	 * @param user The name of the user
	 * @param state If state is true only entries with true will be deleted, if state false only entries with false will be deleted
	 * @return true if the entries could be looked up
	 */
	public boolean deleteLogging(String application, String user, boolean state)
	{
		if(user==null||application==null)
		    return false;
		try
		{
		    Context ctx=new InitialContext();
		    Object ref=ctx.lookup("OsLogging");
		    OsLoggingHome loggingHome=(OsLoggingHome)PortableRemoteObject.narrow(ref,OsLoggingHome.class);
		    
		    Collection logs=loggingHome.findByNameAndApplication(user,application);
		    logger.debug("size: "+logs.size());
		    Iterator iter=logs.iterator();
		    
		    
		    while(iter.hasNext())
		    {
		        OsLogging log=(OsLogging)iter.next();	
		        logger.debug("log: "+log.getId());
		        // State true removes only rows with success > 0; state false removes only rows
		        // with success == 0. For example, success 2 is removed when state is true, and
		        // success 0 when state is false. A negative success value is never removed by
		        // either state.
		        if(log!=null && log.getSuccess()>0 && state==true)
		        {
		            try
		            {
		                log.remove();
		            }catch(EJBException ejb)
		            {
		                ejb.printStackTrace();
		            }catch(RemoveException re)
		            {
		                re.printStackTrace();
		            }
		        }
		        else if(log!=null && log.getSuccess()==0 && state==false)
		        {
		            try
		            {
		                log.remove();
		            }catch(EJBException ejb)
		            {
		                ejb.printStackTrace();
		            }catch(RemoveException re)
		            {
		                re.printStackTrace();
		            }
		        }
		    }
		    return true;
		}catch(FinderException fe)
		{
		}catch(NamingException ne)
		{
		    // A FinderException also ends in false, but without logging.
		    ne.printStackTrace();
		}
		return false;
	}
		
	/**
	 * @param date1 date in unix time min. time
	 *@param date2 date in unix time max. time
	 *@param application The name of the application
	 *@param user The name of the user
	 * @return If the entry is deleted
	 */
	
	public boolean deleteLoggingDate(String application, String user, Long date1, Long date2){				

		if(user==null||application==null||date1==null||date2==null)
		    return false;
		
		try
		{
		    Context ctx=new InitialContext();
		    Object ref=ctx.lookup("OsLogging");
		    OsLoggingHome loggingHome=(OsLoggingHome)PortableRemoteObject.narrow(ref,OsLoggingHome.class);

		    Collection logs=loggingHome.findByNameApplicationAndBetweenDates(user,application,date1,date2);
		    
		    Iterator iter=logs.iterator();
		    
		    while(iter.hasNext())
		    {
		        OsLogging log=(OsLogging)iter.next();	
			        // A failing remove is skipped silently and the remaining rows are still tried.
			        try{
	               	log.remove();
			        }catch(EJBException ejb){
			        }catch(RemoveException re){
			        }
		        }
		    return true;
		}
		catch(FinderException fe){	
		    
		}catch(NamingException ne){
			ne.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * Gets the logging information from dates  
	 * @param application  The application 
	 * @param username The username 
	 * @param date1 The start date 
	 * @param date2 The end date 
	 * @return Vector with information
	 */
	public Vector getLoggingInfoDates(String application, String username, Long date1, Long date2)
	{		
		if(username==null||application==null||date1==null||date2==null)
		    return null;
		try
		{
		    Context ctx=new InitialContext();
		    Object ref=ctx.lookup("OsLogging");
		    OsLoggingHome loggingHome=(OsLoggingHome)PortableRemoteObject.narrow(ref,OsLoggingHome.class);
		 	    
		    return LoggingVOFactory.createDtos(loggingHome.findByNameApplicationAndBetweenDates(username, application, date1, date2));
		    
		}catch(FinderException fe)
		{
		}catch(ClassCastException cce)
		{
		    cce.printStackTrace();
		}catch(NamingException ne)
		{
		}    
		return null;
	}
	
	/**
	 * Delete all loginformation of an application
	 * @param application The name of the application
	 * @return true if the entries could be looked up
	 */
	public boolean deleteLoggingOfApplication(String application)
	{
		if(application==null)
		    return false;
		// Login rows of the application are cleared except for those still active, as decided
		// below.
		logger.info("will delete all logininfo for"+"application: "+application);
		try
		{
		    Context ctx=new InitialContext();
		    Object ref=ctx.lookup("OsLogging");
		    OsLoggingHome loggingHome=(OsLoggingHome)PortableRemoteObject.narrow(ref,OsLoggingHome.class);
		    
		    ref=ctx.lookup("OsLastlogin");
		    
		    Collection all=loggingHome.findByApplication(application);
		    Iterator iter=all.iterator();
		    
		    while(iter.hasNext())
		    {
		        OsLogging log=(OsLogging)iter.next();
		        try
		        {
		            // Rows with success 1 whose expected logout time (in milliseconds, compared
		            // with System.currentTimeMillis) is still in the future are kept, because they
		            // stand for sessions still running. Everything else is removed. For example,
		            // success 1 with expected logout now+60000 is kept; success 1 with expected
		            // logout now-1 is removed; success 0 is always removed.
		            if(log.getSuccess()!=1||log.getExpectedLogoutdate()<System.currentTimeMillis())
		            {
		                log.remove();
		            }
		        }catch(EJBException ejb)
		        {
		            ejb.printStackTrace();
		        }
		        catch(RemoveException re)
		        {
		            re.printStackTrace();
		        }
		    }
		    
		    return true;
		}catch(FinderException fe)
		{
		    fe.printStackTrace();
		}catch(ClassCastException cce)
		{
		    cce.printStackTrace();
		}catch(NamingException ne)
		{
		    ne.printStackTrace();
		}    
		return false;
			
	}
	
	
	
	/**
	 * Get all the users of an application and their globaly enabled role in the application and the groups they are enabled in
	 * @param application The name of the application
	 * @param includeGlobalyDisabledUsers if is true the user will be also added to the list if the user is globaly disabled application
	 * @return A Vector of ExtendetUserVOs
	 */
	public Vector getAllUsersOfApplicationWithGroups(String application,boolean includeGlobalyDisabledUsers)
	{
	    logger.info("getAllUsersOfApplicationWithGroups "+application+",includeGlobalyDisabledUsers "+includeGlobalyDisabledUsers);
		if(application==null)
		    return null;
		if(!checkRealm(application))
		{
	        logger.error("realm "+application+" not found");
			return null;
		}
		Vector listOfUsers=new Vector();
		
		Context ctx=null;
		try
		{
		    ctx = new InitialContext();
		}catch(NamingException ne)
		{
		    logger.error(ne);
		    return null;
		}
		
		try
		{
			Object userRef=ctx.lookup("OsUserInRealm");//get users of application
			OsUserInRealmHome home=(OsUserInRealmHome)PortableRemoteObject.narrow(userRef,OsUserInRealmHome.class);
			Collection userList=home.findAllUsersOfRealm(application);

			if(userList==null)
			{
			    userList=new Vector();
			}
			
			Iterator iter=userList.iterator();
			while(iter.hasNext())
			{
				OsUserInRealm user=(OsUserInRealm)iter.next();
				
				//create userVO
				ExtendedUserVO vo=ExtendedUserVOFactory.getUserVO(user.getUsername(),false);
				// The VO is told which application it is read for before
				// isApplicationAuthenticationEnabled is consulted.
				vo.setNameOfCurrentAplication(application);
				
				if(vo.isApplicationAuthenticationEnabled()||includeGlobalyDisabledUsers)
					listOfUsers.add(vo);
			}
	    }catch(NamingException ne)
	    {
	        logger.error("getAllUsersOfApplicationWithGroups "+ne);
	        return null;
	    }catch(FinderException fe)
	    {
	        // A FinderException on direct users does not stop the group pass; a NamingException
	        // above does return null.
	        logger.error("getAllUsersOfApplicationWithGroups "+fe);
	    }
	    
	    // Members of every group enabled in the realm are added after the direct users. A user
	    // reached both ways is added twice before filterUsers.
	    try
	    {
	        //get all the users of a group
	        Object groupRef=ctx.lookup("OsGroupInRealm");//get all groups of an application
			OsGroupInRealmHome home=(OsGroupInRealmHome)PortableRemoteObject.narrow(groupRef,OsGroupInRealmHome.class);
			Collection groupList=home.findAllGroupsOfRealm(application);
			
			Iterator groups=groupList.iterator();
			UserManager um=UserManager.getInstance();
			while(groups.hasNext())
			{
			    OsGroupInRealm group=(OsGroupInRealm)groups.next();
				List members=null;
			    try {
			    	 members=um.getGroup(group.getGroupname()).getUsers();
			    } catch (EntityNotFoundException e1) {
			    	// A group unknown to the UserManager contributes no members instead of
			    	// aborting the listing.
			    	members=new Vector();
			    }			   
			    
			    Iterator iter2=members.iterator();
			    while(iter2.hasNext())
			    {
			        String user=(String)iter2.next();
			        logger.debug("add new member of group, user added: "+user);
			        ExtendedUserVO vo=ExtendedUserVOFactory.getUserVO(user,false);
					vo.setNameOfCurrentAplication(application);
					
					if(vo.isApplicationAuthenticationEnabled()||includeGlobalyDisabledUsers)
						listOfUsers.add(vo);
			        
			    }
				}
	    }catch(FinderException fe)
	    {
	        logger.error("getAllUsersOfApplicationWithGroups "+fe);
	    }catch(NamingException ne)
	    {
	        logger.error("getAllUsersOfApplicationWithGroups "+ne);
	    }
	    return FilterDoubleEntries.filterUsers(listOfUsers);		
	}
	
	/**
	 * Delete the user only in the application.
	 * @param username The name of the user
	 * @param realm The name of the application
	 * @return true if the user was deleted
	 */
    public boolean  deleteUserInRealmEntry(String username, String realm)
    {
        logger.info("deleteUserInRealmEntry "+realm);
        if(username==null || realm==null)
            return false;
        
        try
        {
            Context ctx=new InitialContext();
            Object ref=ctx.lookup("OsUserInRealm");
            OsUserInRealmHome home=(OsUserInRealmHome)PortableRemoteObject.narrow(ref,OsUserInRealmHome.class);
            
            // Every row this finder returns is removed, with no last-login check, unlike
            // deleteUserInApplication.
            Collection result=home.findUserInRealmToDelete(username,realm);
            
            Iterator iter=result.iterator();
            while(iter.hasNext())
            {
                OsUserInRealm user=(OsUserInRealm)iter.next();
                
                user.remove();
            }
            return true;
        }
        catch(FinderException fe)
        {
            logger.error("user "+username+" not found in realm : "+realm);
        }
        catch(EJBException ejb)
        {
            ejb.printStackTrace();
        }
        catch(RemoveException re)
        {
            logger.error("cannot delete user in realm");
        }
        catch(ClassCastException cce)
        {
            cce.printStackTrace();
        }		
        catch(NamingException ne)
        {
            ne.printStackTrace();
        }
        return false;
    }    
    
    /**
     * @param username The name of the user
     * @return The applications (ApplicationVOs) where the user is admin
     */
    public Vector getApplicationsWhereUserIsAdmin(String username)
    {
    	logger.info("getApplicationsWhereUserIsAdmin "+username);
        if(username==null || username.length()==0)
            return null;
	    
	    Collection admins=null;
	    
	    Vector result=new Vector();
	    OsAdminsHome home=null;	    	    
	    
	    home=getOsAdminsHome();
	    
	    try
	    {
	        // Only direct OsAdmins rows are used here. Admin groups, which isAdminOfRealm does
	        // honour, do not add applications to this list.
	        admins=home.findRealmsOfAdmin(username);
	        Iterator iter=admins.iterator();

	        while(iter.hasNext())
	        {
	        	
	            OsAdmins admin=(OsAdmins)iter.next();
	            // The AdminVO only carries the realm name into the ApplicationVO.
	            AdminVO adminVO=new AdminVO(admin.getRealm(),admin.getUsername());	            
	            result.add(new ApplicationVO(adminVO.getRealm()));	            
	        }
	        //sort applications	
			Collections.sort(result,new GeneralComparator("at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO","getApplicationname", "java.lang.String"));
	        return result;
	    }
	    catch(FinderException ex)
	    {
	        logger.error("no realms for admin: "+username+" found, "+ex.toString());
	        // No admin rows gives an empty Vector, not null.
	        return result;
	    }	    
    }

    /**
     * @param username The name of the user
     * @param includeShared if true the shared groups of the applications are included
     * @return The groups where user is admin of application
     */
    public Vector getGroupsWhereUserIsAmin(String username,boolean includeShared)
    {
    	Vector groups = new Vector();
    	HashMap groupHash = new HashMap();
		Vector applications = getApplicationsWhereUserIsAdmin(username);
		
		for (int i = 0; i !=applications.size(); i++) {
			ApplicationVO appVO = (ApplicationVO)applications.get(i);
			// A null result, such as for a realm no longer known, is skipped.
			Vector groupsOfRealm = this.getAllGroupsEnabledInApplication(appVO.getApplicationname());
			if (groupsOfRealm!=null)
			{
				for (int j=0;j!=groupsOfRealm.size();j++)
				{
					SmallGroupVO groupVO = (SmallGroupVO) groupsOfRealm.get(j);
					// Groups are de-duplicated by name across applications and shared groups. The
					// first SmallGroupVO seen for a name is the one kept.
					if (!groupHash.containsKey(groupVO.getName()))
					{
						groupHash.put(groupVO.getName(), groupVO);
						groups.add(groupVO);
					}
				}
			}
			
			if (includeShared)
			{
				Vector sharedGroups = this.getSharedGroupsOfApplication(appVO.getApplicationname());
				if (sharedGroups != null)
				{
					for (int j=0;j!=sharedGroups.size();j++)
					{
						SmallGroupVO groupVO = (SmallGroupVO) sharedGroups.get(j);
						if (!groupHash.containsKey(groupVO.getName()))
						{
							groupHash.put(groupVO.getName(), groupVO);
							groups.add(groupVO);
						}
					}
				}
			}
		}
		//sort groups	
		Collections.sort(groups,new GeneralComparator("at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO","getName", "java.lang.String"));        
        return groups;
    }
    
    /**
     * Add a shared group to an application.
     * @param application The application
     * @param groupname The shared group 
     */
    public boolean addSharedGroupToApplication(String application, String groupname)
	{
    	SharedGroupHome home = null;
    	home=getSharedGroupHome();    		
	    
		try
		{
			try
			{
				// The same pair twice fails with a CreateException and returns false. Neither the
				// realm nor the group is checked beforehand.
				home.create(application,groupname);
			} 
			catch(CreateException e)
			{
			    logger.error(e.toString());
				return false;		        
			}
		}
		catch(ClassCastException ex)
		{
		    ex.printStackTrace();
		   logger.error(ex.toString());
			return false;
		}
		return true;
	}
    
    /**
     * Removes a shared group from an application.
     * @param application The application
     * @param groupname The shared group 
     */
    public boolean removeSharedGroupFromApplication(String application, String groupname)
    {
    	SharedGroupHome home = null;
    	home=getSharedGroupHome();    		
	    
		try
		{
			try
			{
				// Shared groups are keyed by the application and group name pair, so one group can
				// be shared with several applications.
				SharedGroupPK pk = new SharedGroupPK(application, groupname);
				home.remove(pk);
			} 
			catch(RemoveException e)
			{
			    logger.error(e.toString());
				return false;		        
			}
		}
		catch(ClassCastException ex)
		{
		    ex.printStackTrace();
		   logger.error(ex.toString());
			return false;
		}
		return true;
    }
    
    /**
     * Get a vector with all the shared groups of an application
     * @param application The application
     */
    public Vector getSharedGroupsOfApplication(String application)
    {
    	Vector groups = new Vector();
    	try
    	{
	    	SharedGroupHome home = null;
	    	home=getSharedGroupHome();    		
		    try
			{
				Iterator it = home.findByRealm(application).iterator();
				while (it.hasNext())
				{
					SmallGroupVO groupVO = SmallGroupVOFactory.getData(((SharedGroup)it.next()).getGroupname());
					groups.add(groupVO);
				}
			} 
			catch(FinderException e)
			{
			    logger.error(e.toString());
			}
			catch(Exception e)
			{
			    e.printStackTrace();
				logger.error(e.toString());
			}
    	}
		catch(ClassCastException ex)
		{
		    ex.printStackTrace();
		   logger.error(ex.toString());
		}
		// Never null. Failures leave the Vector empty or partly filled.
		return groups;
    }
}
