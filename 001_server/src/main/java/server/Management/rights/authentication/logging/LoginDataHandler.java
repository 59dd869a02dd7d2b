/*
 * Keeps per-user caches of the most recent login, holding its application and date, whether that
 * session is still open and whether it ended with a proper logout. The caches are filled from the
 * OsLastlogin and OsLogging records found through JNDI. Each operation that reads records first
 * finds the user's last-login record, then uses its application and date to find the matching
 * logging record, so the two lookups must run in that order. setNewData fills the four maps and
 * the getters read them with defaults for unknown users, while logoutUser and emptyCache change
 * the stored records as well as the caches. Every public instance method synchronizes on the
 * single shared instance returned by getInstance.
 */
package server.Management.rights.authentication.logging;

import at.ixdavan.genome.usermanagement.server.user.cache.ExtendedUserVOCache;

import com.opensymphony.module.access.provider.ejb.OsLogging;
import com.opensymphony.module.access.provider.ejb.OsLoggingHome;
import com.opensymphony.module.access.provider.ejb.admin.OsLastlogin;
import com.opensymphony.module.access.provider.ejb.admin.OsLastloginHome;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.security.AuthenticationHandler;

public class LoginDataHandler
{
    /**
     * Shared instance, created on the first call to getInstance; the private constructor keeps
     * other code from making more.
     */
    private static LoginDataHandler loginHandler_ = null;
    /**
     * The getters are synchronized on the handler like the methods that write or replace these
     * maps, so a containsKey and the following get see the same maps.
     */
    private Map loginDataRealm_ = Collections.synchronizedMap(new HashMap());
    /**
     * Login date per user, as the Long taken from the last-login record.
     */
    private Map loginDataDate_ = Collections.synchronizedMap(new HashMap());
    /**
     * True while the user's latest logging record has success value 1, false once it has value 2.
     */
    private Map isLoggedInServerSide_ = Collections.synchronizedMap(new HashMap());
    /**
     * Written together with isLoggedInServerSide_ in every put of the shown code, so a key present
     * there is present here too.
     */
    private Map loggedOutProperly_ = Collections.synchronizedMap(new HashMap());
    private static final Log logger = LogFactory.getLog(LoginDataHandler.class);


    private LoginDataHandler()
    {
    }


    /**
     * Synchronized on the class so two first callers cannot create two instances.
     */
    public synchronized static LoginDataHandler getInstance()
    {
        if (loginHandler_ == null)
        {
            loginHandler_ = new LoginDataHandler();
        }
        return loginHandler_;
    }


    public synchronized void setNewData(String username)
    {
        Context ctx = null;
        try
        {
            ctx = new InitialContext();

            // Both homes are looked up before any finder runs, so a missing JNDI name fails the
            // whole update before any map is touched.
            Object dataref = ctx.lookup("OsLastlogin");
            OsLastloginHome lastLoginHome = (OsLastloginHome) PortableRemoteObject.narrow(dataref,
                                                                                      OsLastloginHome.class);

            Object loggingDataref = ctx.lookup("OsLogging");
            OsLoggingHome loggingHome = (OsLoggingHome) PortableRemoteObject.narrow(loggingDataref,
                    OsLoggingHome.class);

            // The last-login record supplies the application and date that identify the detailed
            // logging row; a user with no such record raises FinderException, which leaves all
            // caches unchanged and logs nothing.
            OsLastlogin logindata = lastLoginHome.findByUsername(username);
            OsLogging detailedLoggingInfo = loggingHome.findByNameApplicationAndDate(username,
                    logindata.getApplication(), logindata.getLastlogin());

            loginDataDate_.put(username, logindata.getLastlogin());
            loginDataRealm_.put(username, logindata.getApplication());

            // Success value 2 marks a closed session; the logout realm then tells whether it was
            // closed by logoutUser with the caller's realm or by emptyCache, which writes the
            // marker text checked below.
            if (detailedLoggingInfo.getSuccess().longValue() == 2)
            {
                isLoggedInServerSide_.put(username, new Boolean(false));
                // Compared ignoring case with the exact marker text emptyCache stores for the
                // sessions it closes.
                if (!detailedLoggingInfo.getLogoutRealm().equalsIgnoreCase(
                        "the user did not log out properly"))
                {
                    loggedOutProperly_.put(username, new Boolean(true));
                }
                else
                {
                    loggedOutProperly_.put(username, new Boolean(false));
                }
            }
            // Success value 1 marks a session still open; any other value leaves both status maps
            // without an entry for this user, so the status getters fall back to false.
            if (detailedLoggingInfo.getSuccess().longValue() == 1)
            {
                isLoggedInServerSide_.put(username, new Boolean(true));
                loggedOutProperly_.put(username, new Boolean(false));
            }

            logger.info("set last login data for user: " +
                        username +
                        ", date: " +
                        logindata.getLastlogin() +
                        ", Application: " +
                        logindata.getApplication() +
                        ", isLoggedIn: " +
                        isLoggedInServerSide_.get(username) +
                        ", loggedOutProperly: " +
                        loggedOutProperly_.get(username));
        }

        catch (FinderException ex)
        {
        }

        catch (NamingException ex)
        {
            logger.error(ex);
        }

        catch (java.lang.ClassCastException ex)
        {
            logger.error("OsLastLogin " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * Returns "not available" for a user never loaded by setNewData, or for any user after
     * emptyCache cleared the maps.
     */
    public synchronized String getLastRealm(String username)
    {
        if (!loginDataRealm_.containsKey(username))
        {
            return "not available";
        }
        else
        {
            return (String) loginDataRealm_.get(username);
        }
    }


    /**
     * Unknown users get 0 rather than null.
     */
    public synchronized Long getLastDate(String username)
    {
        if (!loginDataDate_.containsKey(username))
        {
            return new Long(0);
        }
        else
        {
            return (Long) loginDataDate_.get(username);
        }
    }


    /**
     * Missing entries read as false, including users whose latest record had neither success value
     * 1 nor 2.
     */
    public synchronized boolean isLoggedInServerSide(String username)
    {
        if (!isLoggedInServerSide_.containsKey(username))
        {
            return false;
        }
        else
        {
            return ((Boolean) isLoggedInServerSide_.get(username)).booleanValue();
        }
    }


    public synchronized boolean loggedOutProperly(String username)
    {
        if (!loggedOutProperly_.containsKey(username))
        {
            return false;
        }
        else
        {
            return ((Boolean) loggedOutProperly_.get(username)).booleanValue();
        }
    }


    /**
     * Replaces the four maps with empty ones and does not refill them, so every getter returns its
     * default until setNewData runs again for a user; it then closes stale open sessions in the
     * stored records.
     */
    public synchronized void emptyCache()
    {
        loginDataRealm_ = Collections.synchronizedMap(new HashMap());
        loginDataDate_ = Collections.synchronizedMap(new HashMap());
        isLoggedInServerSide_ = Collections.synchronizedMap(new HashMap());
        loggedOutProperly_ = Collections.synchronizedMap(new HashMap());

        try
        {
            Context ctx = new InitialContext();

            Object dataref = ctx.lookup("OsLastlogin");
            OsLastloginHome lastLoginHome = (OsLastloginHome) PortableRemoteObject.narrow(dataref,
                                                                                      OsLastloginHome.class);

            Object loggingDataref = ctx.lookup("OsLogging");
            OsLoggingHome loggingHome = (OsLoggingHome) PortableRemoteObject.narrow(loggingDataref,
                    OsLoggingHome.class);

            // A null result ends the method with the caches already cleared.
            Collection allLoggings = loggingHome.findAll();

            if (allLoggings == null)
            {
                return;
            }

            Iterator it = allLoggings.iterator();
            OsLogging detailedLoggingInfo;
            while (it.hasNext())
            {
                detailedLoggingInfo = (OsLogging) it.next();
                // sessions still open two hours after their expected logout are closed
                if (detailedLoggingInfo.getSuccess().longValue() == 1 &&
                    detailedLoggingInfo.getExpectedLogoutdate() + (1000 * 60 * 60 * 2) < System.currentTimeMillis())
                {
                    detailedLoggingInfo.setSuccess(new Long(2));
                    // setNewData later reads this exact text back and sets loggedOutProperly_ to
                    // false for the user.
                    detailedLoggingInfo.setLogoutRealm("the user did not log out properly");
                    detailedLoggingInfo.setLogoutdate(new Long(System.currentTimeMillis()));

                    try
                    {
                        OsLastlogin logindata = lastLoginHome.findByUsername(detailedLoggingInfo.
                                getUsername());
                        // The ID is removed only when this stale row is the user's latest login;
                        // an older stale row for a user who has since logged in again leaves the
                        // current session's ID in place.
                        if (logindata.getLastlogin().longValue() == detailedLoggingInfo.getLogindate().
                            longValue())
                        {
                            AuthenticationHandler.getInstance().removeID(logindata.getUsername());
                        }
                    }
                    catch (FinderException fex)
                    {
                        //no last login entry for this user
                    }
                }
            }
        }
        catch (FinderException ex)
        {
            logger.error(ex);
        }
        catch (NamingException ex)
        {
            logger.error(ex);
        }
        catch (java.lang.ClassCastException ex)
        {
            logger.error("OsLastLogin " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * Pushes the expected logout time of the user's latest session to now plus the cookie age, so
     * 1800 seconds gives now + 1,800,000 ms, and emptyCache will not close that session until two
     * hours after that point.
     */
    public synchronized boolean refreshExpectedLogoutTime(String username, Long cookieAgeInSeconds)
    {
        try
        {
            Context ctx = new InitialContext();

            Object dataref = ctx.lookup("OsLastlogin");
            OsLastloginHome lastLoginHome = (OsLastloginHome) PortableRemoteObject.narrow(dataref,
                    OsLastloginHome.class);

            Object loggingDataref = ctx.lookup("OsLogging");
            OsLoggingHome loggingHome = (OsLoggingHome) PortableRemoteObject.narrow(loggingDataref,
                    OsLoggingHome.class);

            OsLastlogin lastLogin = lastLoginHome.findByUsername(username);
            OsLogging detailedData = loggingHome.findByNameApplicationAndDate(username,
                    lastLogin.getApplication(), lastLogin.getLastlogin());

            detailedData.setExpectedLogoutdate(new Long(System.currentTimeMillis() +
                (1000 * cookieAgeInSeconds.longValue())));
        }
        catch (FinderException ex)
        {
            logger.error(ex);
        }
        catch (NamingException ex)
        {
            logger.error(ex);
        }
        catch (java.lang.ClassCastException ex)
        {
            logger.error("OsLastLogin " + ex);
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Returns null when no warning applies, otherwise a message naming the application of the last
     * login.
     */
    public synchronized String checkIfUserLoggedOutProperly(String username)
    {
        String answer = null;
        //the user is not logged in on the server and did not log out properly
        if (isLoggedInServerSide_.containsKey(username) &&
            !((Boolean) isLoggedInServerSide_.get(username)).booleanValue() &&
            !((Boolean) loggedOutProperly_.get(username)).booleanValue())
            answer =
                    "You (" + username + ") have not logged out properly from the application " +
                    loginDataRealm_.get(username) +
                    "! Whenever you leave an application log out!";
        return answer;
    }

    /**
     * Logs the user out of the application of his last login and
     * records the given realm as the logout realm.
     * @param  username - the name of the user
     * @param  realm - the logout realm
     * @return true if the user was logged out
     */
    public synchronized boolean logoutUser(String username, String realm)
    {
        try
        {
            Context ctx = new InitialContext();

            Object dataref = ctx.lookup("OsLastlogin");
            OsLastloginHome lastLoginHome = (OsLastloginHome) PortableRemoteObject.narrow(dataref,
                    OsLastloginHome.class);

            Object loggingDataref = ctx.lookup("OsLogging");
            OsLoggingHome loggingHome = (OsLoggingHome) PortableRemoteObject.narrow(loggingDataref,
                    OsLoggingHome.class);

            // A user with no last-login record or no matching logging row raises FinderException,
            // which returns false without logging and leaves the caches unchanged.
            OsLastlogin logindata = lastLoginHome.findByUsername(username);

            OsLogging detailedLoggingInfo = loggingHome.findByNameApplicationAndDate(username,
                    logindata.getApplication(), logindata.getLastlogin());

            // Writes the same closed state that emptyCache writes, but with the caller's realm, so
            // setNewData later reads this logout as proper unless the realm equals the marker
            // text.
            detailedLoggingInfo.setSuccess(new Long(2));
            detailedLoggingInfo.setLogoutRealm(realm);
            detailedLoggingInfo.setLogoutdate(new Long(System.currentTimeMillis()));

            // The maps are updated only after the lookups and record setters have completed, so a
            // failed lookup leaves them as they were.
            isLoggedInServerSide_.put(username, new Boolean(false));
            loggedOutProperly_.put(username, new Boolean(true));
            
            // Runs only on the success path, after the record and both status maps are updated.
            ExtendedUserVOCache.getInstance().updateUser(username);

            logger.info("logout user: " +
                        username +
                        ", date: " +
                        logindata.getLastlogin() +
                        ", Application: " +
                        logindata.getApplication() +
                        ", isLoggedIn: " +
                        isLoggedInServerSide_.get(username) +
                        ", loggedOutProperly: " +
                        loggedOutProperly_.get(username));
            return true;
        }

        catch (FinderException ex)
        {
        }

        catch (NamingException ex)
        {
            logger.error(ex);
        }

        catch (java.lang.ClassCastException ex)
        {
            logger.error("OsLastLogin " + ex);
            ex.printStackTrace();
        }

        return false;
    }

}
