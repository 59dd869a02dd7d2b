/*
 * Manages Unix servers, each kept as three linked records: a UnixServer entity holding name, ip
 * and a DES-encrypted password; an OrganizationalunitsLdap unit holding its description; and an
 * LdapEntries tree node with DN "OU=<name>,<root>" that links to the unit. ejbCreate asks the
 * UserManagement bean for the tree root and stores it in ldap_dc, and every DN built later depends
 * on it. Each method looks up the entity homes through JNDI on every call. Server names are
 * lowercased before records are stored or looked up. Failures are logged and reported as false,
 * null or an empty collection rather than thrown.
 */
package server.Management.unixServer;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.unixserver.VO.LdapAccountVO;

import com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntries;
import com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntriesHome;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.Management;
import server.Management.samba.LdapOcMappings;
import server.Management.samba.LdapOcMappingsHome;
import server.Management.samba.OrganizationalunitsLdap;
import server.Management.samba.OrganizationalunitsLdapHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;

/**
 * The container hands in the session context through setSessionContext; addServer uses it to mark
 * the transaction for rollback.
 */
public class UnixServerManagerBean  extends Management implements SessionBean {
	SessionContext sessionContext;

    
    //logger
	private final static transient Log logger_ = LogFactory.getLog(UnixServerManagerBean.class);  

	/**
	 * Root DN of the tree, set once in ejbCreate. Every server DN is "OU=" plus the lowercased
	 * name plus "," plus this root, so server "Web1" gives "OU=web1,<root>". addServer also uses
	 * it to find the parent entry.
	 */
	private String ldap_dc;
	
   
	/**
	 * @throws CreateException
	 * @ejb.create-method
	 */
	public void ejbCreate ()
	throws CreateException
	{
        // Any failure while fetching the root, including naming or remote errors, is turned into a
        // CreateException carrying the message, so no instance is created without a root.
        try {
        	 Context ctx = new InitialContext();
          	 Object ref = ctx.lookup("UserManagement");
             UserManagementHome userManagementHome = (UserManagementHome) PortableRemoteObject.narrow(ref, UserManagementHome.class);
             // A UserManagement session is created here only to ask it for the tree root.
             UserManagement um = userManagementHome.create();
             ldap_dc=um.getLdapTreeRoot();
             
             
             logger_.info("ldap_dc :"+ldap_dc);
             
          }
          catch (java.lang.Exception e)
          {
          	e.printStackTrace();
          	throw new CreateException(e.getMessage());

          }	
	}

     public void ejbRemove()
     {
     }

	public void ejbActivate() {
	
	}

    public void ejbPassivate() {
    
    }
    
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }
    
    /**
	 * get a list of all known servers
	 * @ejb.interface-method
	 */
	public Collection getAllServers()
	{
			logger_.info("getAllServers");
			// A naming error or a failing findAll happens before the loop, so in those cases this
			// vector is returned empty.
			Vector result= new Vector();
			 try
			  {
			  	Context ctx = new InitialContext();
				Object serverRef = ctx.lookup("UnixServer");
				UnixServerHome serverHome = (UnixServerHome) PortableRemoteObject.narrow(serverRef, UnixServerHome.class);
				//get the description from the organizationsheme
				Object refOrganizationalunitsLdap = ctx.lookup("OrganizationalunitsLdap");
			    OrganizationalunitsLdapHome organizationalunitsLdapHome = (OrganizationalunitsLdapHome) PortableRemoteObject.narrow(refOrganizationalunitsLdap, OrganizationalunitsLdapHome.class);
			 
			  
				// Each server's value object is built from the entity and then given the
				// description of the unit whose OU equals the server name.
				Iterator it=serverHome.findAll().iterator();
				while (it.hasNext())
				{
					UnixServer us =(UnixServer)it.next();
					UnixServerVO vo= new UnixServerVO(us);
					
					try
					{
						OrganizationalunitsLdap ouEO = organizationalunitsLdapHome.findByOU(us.getServername());
						//copy ldapData
						vo.setDescription(ouEO.getDescription());
					}
					catch(FinderException ex)
					{
						// a server without its unit is listed without description
						logger_.error(ex);
					}
					
					result.add(vo);
				}
				logger_.debug("...done");
				return result;
			  }
			  catch(NamingException ex)
			  {
				  logger_.error(ex);
			  }
			  catch(FinderException ex)
			  {
					 logger_.error(ex);
			  }
			return result;
	}
	
	/**
	 * get a single server by its name
	 * @ejb.interface-method
	 */
	public UnixServerVO getServer(String name)
	{
			// Unlike getAllServers, a missing unit here makes the whole call return null, just as
			// a missing server does.
			logger_.info("getServer "+name);
			
			 try
			  {
			  	Context ctx = new InitialContext();
				Object serverRef = ctx.lookup("UnixServer");
				UnixServerHome serverHome = (UnixServerHome) PortableRemoteObject.narrow(serverRef, UnixServerHome.class);
				// The name is passed as given, without the lowercasing that addServer applies when
				// storing.
				UnixServerVO usVO = new UnixServerVO(serverHome.findByName(name));
			  	
			  	//get the description from the organizationsheme
			  	Object refOrganizationalunitsLdap = ctx.lookup("OrganizationalunitsLdap");
				OrganizationalunitsLdapHome organizationalunitsLdapHome = (OrganizationalunitsLdapHome) PortableRemoteObject.narrow(refOrganizationalunitsLdap, OrganizationalunitsLdapHome.class);
				
				OrganizationalunitsLdap ouEO = organizationalunitsLdapHome.findByOU(usVO.getServername());
				usVO.setDescription(ouEO.getDescription());
				
				return usVO;
			  }
			  catch(NamingException ex)
			  {
				  logger_.error(ex);
			  }
			  catch(FinderException ex)
			  {
					 logger_.error(ex);
			  }
			return null;
	}
	
	
	
	/**
	 * add a unix server to the management
	 * @ejb.interface-method
	 */
	public boolean addServer(String servername, String ip,String pass,String description)
	{
			logger_.info("addServer "+servername);
			// Null or empty names are refused before any lookup. The name is lowercased
			// afterwards, so the DN and the server record use the same case.
			if(servername==null ||servername.length()<1)
				return false;
		
		    // setServerPassword and editUnixServer build the encrypter from the same key string,
		    // so all stored passwords are encrypted alike.
		    DesEncrypter des = new DesEncrypter("DES_KEY_PLACEHOLDER");	
			try
			{
				Context ctx = new InitialContext();
				Object serverRef = ctx.lookup("UnixServer");
				UnixServerHome serverHome = (UnixServerHome) PortableRemoteObject.narrow(serverRef, UnixServerHome.class);
				
				servername=servername.toLowerCase();
								
				// For example, servername "web1" under root R gives dn "OU=web1,R".
				String dn = "OU="+servername+","+ldap_dc;
				Object ref = ctx.lookup("LdapEntries");
				LdapEntriesHome ldapHome = (LdapEntriesHome) PortableRemoteObject.narrow(ref, LdapEntriesHome.class);
				//check if entity is already available
				try
				{
					logger_.debug("searching for dn : "+dn);
					
					// This is an existence check. A found entry means the OU already exists and
					// the add is refused; the FinderException thrown when nothing is found lets
					// creation go ahead.
					ldapHome.findByDN(dn);
					logger_.error("found "+dn+"... do seems to be a bug !!!");
					return false;
				}
				catch(FinderException ex1)
				{
				}
				
				
			
				//Organization or OrganizationUnit child
				try
				{
					logger_.debug("creating ldap entries:");
					//get the Organizationlsheme
					Object refOrganizationalunitsLdap = ctx.lookup("OrganizationalunitsLdap");
				    OrganizationalunitsLdapHome organizationalunitsLdapHome = (OrganizationalunitsLdapHome) PortableRemoteObject.narrow(refOrganizationalunitsLdap, OrganizationalunitsLdapHome.class);
				    logger_.debug(" creating OrganizationalunitsLdap entry");
				 	// The unit stores dn, name and description. Its id is linked from the tree
				 	// node created below.
				 	OrganizationalunitsLdap ouEO = organizationalunitsLdapHome.create(dn,servername,description);
				 	Object refLdapOcMappings = ctx.lookup("LdapOcMappings");
				 	LdapOcMappingsHome ldapOcMappingsHome = (LdapOcMappingsHome) PortableRemoteObject.narrow(refLdapOcMappings, LdapOcMappingsHome.class);
				 	logger_.debug(" getting LdapOcMappings entry");
					// The id of the "organizationalUnit" object-class mapping becomes the class of
					// the new tree node.
					LdapOcMappings mapping = ldapOcMappingsHome.findbyName("organizationalUnit");
					logger_.debug("found:"+mapping.getName()+" "+mapping.getId());
					logger_.debug("searching for parententry: "+ldap_dc);		
				 	// The new node hangs directly under the root entry. If the root is not in the
				 	// tree, the FinderException makes the method return false.
				 	LdapEntries parentEntry = ldapHome.findByDN(ldap_dc);
				 	logger_.debug("found parent "+parentEntry.getDn());
				 	// The arguments are the DN, the mapping id converted to Long, the root's id as
				 	// parent, and the unit's id.
				 	ldapHome.create(dn, new Long(mapping.getId().intValue()) ,  parentEntry.getId(), ouEO.getId());
				 	logger_.debug("created sucessfully LDAP entry");
			 
				  
		
			  	}
			  	catch(FinderException fe)
			  	{
					 logger_.error("finder Exception "+fe);
					 return false;
			  	}
			  	catch(CreateException ex)
			  	{
					 logger_.error(ex);
					 return false;
			  	}
			  	
			  	// The server record is created last, with the lowercased name and the encrypted
			  	// password.
			  	serverHome.create(servername,ip,des.encrypt(pass));
			  	logger_.debug("created sucessfully Server entry ...done");
				
				return true;
			}
			catch(NamingException ex)
			{
					  logger_.error(ex);
			}
			catch(CreateException ex)
	     	{
					 logger_.error(ex);
					 // the entries of the tree made above go back with the server record
					 sessionContext.setRollbackOnly();
	        }
			return false;
	}
	/**
	 * set or change the password of a unix server
	 * @ejb.interface-method
	 */
	public boolean setServerPassword(String servername,String password)
	{
		// The guard and the lowercasing match addServer, so the name finds the record addServer
		// stored.
		logger_.info("setServerPassword "+servername);
		if (servername==null || servername.length()<1)
		    return false;
		    	
		servername=servername.toLowerCase();

		DesEncrypter des = new DesEncrypter("DES_KEY_PLACEHOLDER");	
		
		try
		{
			Context ctx = new InitialContext();
			Object serverRef = ctx.lookup("UnixServer");
			UnixServerHome serverHome = (UnixServerHome) PortableRemoteObject.narrow(serverRef, UnixServerHome.class);
			
		    // An unknown server raises a FinderException and the method returns false.
		    UnixServer us=serverHome.findByName(servername);
		    us.setPasswordDES(des.encrypt(password));
		    return true;
		       
		}
		catch(NamingException ex)
		{
			logger_.error(ex);
		}
		catch(FinderException fe)
		{	  
			logger_.error(fe);
		}         		         				
		
		return false;
		
	}
	
	
	/**
	 * change the ip address, the password and the description of a unix server
	 * @ejb.interface-method
	 */
	public boolean editUnixServer(String serverName, String ip, String pass, String description)
	{
		// Only a null name is refused here; addServer also refuses empty names.
		logger_.info("editUnixServer "+serverName);
		//no servername
		if(serverName == null) 
			return false;
		
		// The same key string as in addServer is used.
		DesEncrypter des = new DesEncrypter("DES_KEY_PLACEHOLDER");	
			
		try
		{
			Context ctx = new InitialContext();
			Object serverRef = ctx.lookup("UnixServer");
			UnixServerHome serverHome = (UnixServerHome) PortableRemoteObject.narrow(serverRef, UnixServerHome.class);
			
			//change ip and password of the server
		    UnixServer us=serverHome.findByName(serverName.toLowerCase());
		   	// The ip and the password are replaced on every call with whatever was passed in.
		   	us.setIp(ip);
		    us.setPasswordDES(des.encrypt(pass));
		   
		    
		    // The unit is found by the stored server name, lowercased again.
		    String servername=us.getServername();  
		    servername=servername.toLowerCase();
		    
		    Object refOrganizationalunitsLdap = ctx.lookup("OrganizationalunitsLdap");
			OrganizationalunitsLdapHome organizationalunitsLdapHome = (OrganizationalunitsLdapHome) PortableRemoteObject.narrow(refOrganizationalunitsLdap, OrganizationalunitsLdapHome.class);
			// If the unit is missing, the method returns false even though the server's ip and
			// password were already set above.
			OrganizationalunitsLdap ouEO = organizationalunitsLdapHome.findByOU(servername);
			
			ouEO.setDescription(description);
			return true;   
		}
		catch(NamingException ex)
		{
			logger_.error(ex);
		}
		catch(FinderException fe)
		{	  
			logger_.error(fe);
		}   

		return false;
		
	}
	
	/**
	 * delete a server from the ldap
	 * @ejb.interface-method
	 */
	public boolean deleteServer(String servername)
	{
		logger_.info("deleteServer "+servername);
		// Only null is refused. Names are lowercased so they match what addServer stored.
		if(servername==null)
			return false;
		servername=servername.toLowerCase();
		//dn for ou
		String dn = "OU="+servername+","+ldap_dc;
		
		
		UnixServer unixServer=null;
	
			try 
			{
				Context ctx = new InitialContext();
				Object serverRef = ctx.lookup("UnixServer");
				UnixServerHome serverHome = (UnixServerHome) PortableRemoteObject.narrow(serverRef, UnixServerHome.class);
			
				// The server must exist. Otherwise a FinderException returns false before anything
				// is removed.
				unixServer=serverHome.findByName(servername);
				logger_.debug("found server:"+unixServer.getServername());
				Object ref = ctx.lookup("LdapEntries");
				LdapEntriesHome ldapHome = (LdapEntriesHome) PortableRemoteObject.narrow(ref, LdapEntriesHome.class);
					
				LdapEntries ldapEntry=ldapHome.findByDN(dn);
				
				if (ldapEntry!=null)
				{
				//delte all nodes of ou
					try
					{
						// The children of the OU node are removed first, for example the posix
						// accounts listed by getAllAcountsOfServer. A FinderException here means
						// there are none, and deletion continues.
						Iterator iter=ldapHome.findByParent(ldapEntry.getId()).iterator();
						while(iter.hasNext())
						{
							LdapEntries node=(LdapEntries)iter.next();
							logger_.debug("remove node"+node.getDn());
							node.remove();
						}
					}
					catch(FinderException  fe)
					{
						logger_.info("no nodes found!");
					}
				}
					
					
				Object refOrganizationalunitsLdap = ctx.lookup("OrganizationalunitsLdap");
				OrganizationalunitsLdapHome organizationalunitsLdapHome = (OrganizationalunitsLdapHome) PortableRemoteObject.narrow(refOrganizationalunitsLdap, OrganizationalunitsLdapHome.class);
				OrganizationalunitsLdap ouEO = organizationalunitsLdapHome.findByOU(servername);
				
				// Removal order is unit, tree node, then server record. A RemoveException partway
				// stops the sequence, leaves the later records in place and returns false.
				ouEO.remove();
				ldapEntry.remove();
				unixServer.remove();
				return true;
			}	
			catch (FinderException ex)
			{
				logger_.error(ex);
			}	
			catch (EJBException ex)
			{
					logger_.error(ex);
			}	
			catch (NamingException ex) 
			{
				logger_.error(ex);
			}	
			catch (RemoveException ex) 
			{
				logger_.error(ex);
			}	
				 
		return false;
			
		}
	
		/**
		 * get all Accounts on a unix server
		 * @ejb.interface-method
		 */
		
		public Collection getAllAcountsOfServer(String servername)
		{
			// A null name returns null, while lookup failures below return an empty vector.
			if(servername==null)	
				return null;
			
		
			servername=servername.toLowerCase();

			
			//dn for ou
			String dn = "OU="+servername+","+ldap_dc;
			
			// Accounts are found by taking the children of the server's OU node and keeping those
			// whose object class is posixAccount.
			Iterator iter=null;
			Vector result= new Vector();
			
			try 
			{
				Context ctx = new InitialContext();
				Object ref = ctx.lookup("LdapEntries");
				LdapEntriesHome ldapHome = (LdapEntriesHome) PortableRemoteObject.narrow(ref, LdapEntriesHome.class);
					
				// A missing OU node or a missing posixAccount mapping raises a FinderException,
				// which is logged, and the empty vector is returned.
				LdapEntries parentEntry=ldapHome.findByDN(dn);	
			
				Object refLdapOcMappings = ctx.lookup("LdapOcMappings");
			 	LdapOcMappingsHome ldapOcMappingsHome = (LdapOcMappingsHome) PortableRemoteObject.narrow(refLdapOcMappings, LdapOcMappingsHome.class);
				LdapOcMappings mapping = ldapOcMappingsHome.findbyName("posixAccount");
				
					
			
				//collect the posix accounts below the ou
				iter=ldapHome.findByParent(parentEntry.getId()).iterator();
				if (iter==null)
					return result;
				else
				{
					while(iter.hasNext())
					{
						LdapEntries entry=(LdapEntries)iter.next();
						// Both ids are Long objects, so they are compared as long values. A child
						// with mapping id 7 is kept only when posixAccount's id is also 7.
						if(entry.getOcMapId().longValue()==mapping.getId().longValue())
							result.add(new LdapAccountVO(entry));
					}
				}
					
					
				
			}	
			catch (FinderException ex)
			{
				logger_.error(ex);
			}	
			catch (ClassCastException ex)
			{
					logger_.error(ex);
			}	
			catch (NamingException ex) 
			{
				logger_.error(ex);
			}	
			
			
			// This is empty when no child matched or when a lookup failed.
			return result;
		}

}
