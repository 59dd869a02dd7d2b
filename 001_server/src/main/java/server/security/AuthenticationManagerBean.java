/*
 * Session bean that answers authentication questions, mostly by passing them to the
 * AuthenticationHandler singleton. It also decides whether a user may use an application. That
 * check first asks the handler's cache. It then looks up the user's own realm entry through the
 * OsUserInRealm home. If there is none, it tries each of the user's groups through the
 * OsGroupInRealm home, and it writes the outcome back to the cache on every path that goes past
 * the cache. A separate trigger runs the expiry-mail check over the user list.
 */
package server.security;

import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.cache.ExtendedUserVOCache;

import com.opensymphony.module.access.provider.ejb.OsGroupInRealm;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealmHome;
import com.opensymphony.module.access.provider.ejb.OsUserInRealm;
import com.opensymphony.module.access.provider.ejb.OsUserInRealmHome;
import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthenticationManagerBean implements SessionBean
{
	SessionContext					sessionContext;
	private static final Log logger = LogFactory.getLog(AuthenticationManagerBean.class);

	public void ejbCreate() throws CreateException
	{
		System.out.println("---------------------AuthenticationManagerBean create----------------------------");
	}

	public void ejbRemove()
	{
	}

	public void ejbActivate()
	{
	}

	public void ejbPassivate()
	{
	}

	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	/**
	 * Passes the call unchanged to the shared AuthenticationHandler, as the next three methods and
	 * getCookieKey also do.
	 */
	public String getAuthenticationID(String username)
	{
		return AuthenticationHandler.getInstance().getID(username);
	}

	public boolean isLogged(String username, String id)
	{
		return AuthenticationHandler.getInstance().isLogged(username, id);
	}

	public boolean isUserAdminOfApplication(String username, String realm)
	{
		return AuthenticationHandler.getInstance().isUserAdminOfApplication(username, realm);
	}

	public int isApplicationRegistered(String realm, String password, String version)
	{
		return AuthenticationHandler.getInstance().isApplicationRegistered(realm, password, version);
	}

	/**
	 * Each path after the cache lookup stores its answer with
	 * setInCacheIsUserAllowedInApplication. Even a failed JNDI lookup caches false, so later calls
	 * return false from the cache without reaching the database.
	 */
	public boolean isUserallowedInApplication(String username, String applicationname)
	{
		logger.info("isUserallowedInApplication " + username + " " + applicationname);

		boolean valid = false;
		boolean explicitDisabled = false;

		// look in cache if the answer exists
		if (AuthenticationHandler.getInstance().isUserAllowdInApplication(username, applicationname) == AuthenticationHandler.IS_ALLOWD)
		{
			return true;
		}
		// look in cache if the answer exists
		else if (AuthenticationHandler.getInstance().isUserAllowdInApplication(username, applicationname) == AuthenticationHandler.IS_NOT_ALLOWD)
		{
			return false;
		}
		// not in cache look it up in DB
		else
		{
			logger.info("not found in cache... will continue ");

			Object ref;
			try
			{
				Context ctx = new InitialContext();

				ref = ctx.lookup("OsUserInRealm");

				OsUserInRealmHome home = (OsUserInRealmHome) PortableRemoteObject.narrow(ref,
						com.opensymphony.module.access.provider.ejb.OsUserInRealmHome.class);

				OsUserInRealm userInRealm = null;

				try
				{
					// A missing user-realm row raises FinderException, which leaves valid false so
					// the group check runs.
					userInRealm = home.findUserInRealm(username, applicationname);
					logger.debug(username + " isEnabled() " + userInRealm.getIsEnabled());
					valid = true;
					// A stored flag of zero denies access outright and skips the group fallback.
					// Any other value leaves valid true, which jumps to the final cache write with
					// true.
					if (userInRealm.getIsEnabled().longValue() == 0)
					{
						explicitDisabled = true;
						String error = "you account exists in this Application, but was explicit disabled";
						logger.error(error);
						AuthenticationHandler.getInstance().setInCacheIsUserAllowedInApplication(username, applicationname, false);
						return false;
					}

				}
				catch (FinderException ex)
				{
					String error = "user " + '"' + username + '"' + " not enabled in this application " + applicationname;
					logger.debug(error);
				}
			}
			catch (NamingException ex)
			{
				logger.error("could not connect to server");

				AuthenticationHandler.getInstance().setInCacheIsUserAllowedInApplication(username, applicationname, false);

				return false;
			}

			// if User is not allowed in application, he is looked up in the
			// groups!!
			if (!valid && !explicitDisabled)
			{
				logger.debug("look if user is in enabled group");
				try
				{
					Context ctx = new InitialContext();
					ref = ctx.lookup("OsGroupInRealm");

					OsGroupInRealmHome home = (OsGroupInRealmHome) PortableRemoteObject.narrow(ref,
							com.opensymphony.module.access.provider.ejb.OsGroupInRealmHome.class);

					// get all users groups
					User user = null;
					try
					{
						// A name unknown to UserManager is cached as not allowed rather than
						// searched in groups.
						user = UserManager.getInstance().getUser(username);
					}
					catch (EntityNotFoundException ex)
					{
						logger.error("no entity found");

						String error = "Internal Error in authentication error, user not found";
						logger.error(error);
						AuthenticationHandler.getInstance().setInCacheIsUserAllowedInApplication(username, applicationname, false);
						return false;
					}

					// Group entries are cast to SmallGroupVO below, so getGroups must yield
					// objects of that type.
					Vector groupList = new Vector(user.getGroups());
					logger.debug("user is in " + groupList.size() + " groups");

					// A user with no groups keeps valid false, and the final write caches false.
					if (groupList.size() != 0)
					{
						// check if group is enabled for specific application
						Iterator iter = groupList.iterator();
						while (iter.hasNext())
						{
							SmallGroupVO group = (SmallGroupVO) iter.next();
							logger.debug("looking for: " + group.getName());
							try
							{
								OsGroupInRealm osGroupInRealm = home.findGroupInRealm(group.getName(), applicationname);
								// The first group whose realm matches and whose enabled flag is
								// above zero grants access and stops the loop. For groups A (flag
								// 0) and B (flag 2), A is logged as disabled and B returns true.
								// Groups with no realm row throw FinderException and are skipped.
								if (osGroupInRealm.getRealm().equals(applicationname)
										&& osGroupInRealm.getIsEnabled() > 0)
								{
									logger
											.debug("group " + '"' + group.getName() + '"' + " of user " + '"'
													+ username + '"' + " enabled for application " + applicationname);
									valid = true;
									AuthenticationHandler.getInstance().setInCacheIsUserAllowedInApplication(username,
											applicationname, valid);
									return valid;
								}
								else
									logger
											.debug("group " + '"' + group.getName() + '"' + " of user " + '"'
													+ username + '"' + " disabled for application " + applicationname);
							}
							catch (FinderException ex)
							{
								logger.debug("group " + group.getName() + " not enabled for realm " + applicationname);
							}
						}
					}
				}
				catch (NamingException ex)
				{
					logger.error("Bean not found");

					String error = "Internal Error in authentication error (NamingException)";
					logger.error(error);
					AuthenticationHandler.getInstance().setInCacheIsUserAllowedInApplication(username, applicationname, false);

					return false;
				}

			}

			// Reached either with an enabled direct entry (true) or after no group matched
			// (false).
			AuthenticationHandler.getInstance().setInCacheIsUserAllowedInApplication(username, applicationname, valid);
			return valid;
		}
	}

	public String getCookieKey(String realm)
	{
		return AuthenticationHandler.getInstance().getCookieKey(realm);
	}

	/**
	 * Walks every user from UserManager and skips names that start with "prj_" or end with "$".
	 * For example, "prj_build" and "host$" are skipped, while "anna" is passed to
	 * checkForExpiryEmail.
	 */
	public void triggerCheckExpiryDate()
	{
		UserManager userManager_ = UserManager.getInstance();

		List userList = userManager_.getUsers();
		Iterator iter = userList.iterator();
		while (iter.hasNext())
		{
			User user = (User) iter.next();
			if (!user.getName().startsWith("prj_") && !user.getName().endsWith("$"))
			{
				// The cache singleton is fetched again for each user that passes the name filter.
				ExtendedUserVOCache cache = ExtendedUserVOCache.getInstance();
				cache.checkForExpiryEmail(user.getName());
			}
		}
	}

}
