/*
 * Keeps the server's in-memory login state in one singleton thread. It holds per-user
 * authentication ids, the application passwords loaded from OsApplicationPasswords, and a
 * five-minute cache of user-in-realm permission decisions indexed per user so removeID can drop
 * them. getInstance builds the maps and starts the thread, so it must run before any static method
 * touches them. The run loop and triggerUserRefresh rebuild the user cache, the cookie key cache
 * and the password map.
 */
package server.security;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.authentication.cache.CookieKeyCache;
import at.ixdavan.genome.usermanagement.server.config.ConfigLoader;
import at.ixdavan.genome.usermanagement.server.user.cache.ExtendedUserVOCache;

import com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswords;
import com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswordsHome;
import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;
import com.opensymphony.module.user.provider.ejb.util.Base64;
import com.opensymphony.module.user.provider.ejb.util.PasswordDigester;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.rights.authentication.logging.LoginDataHandler;

public class AuthenticationHandler extends Thread
{

  private static final Log logger_ = LogFactory.getLog(
      AuthenticationHandler.class);

  private static AuthenticationHandler handler_ = null;
  private static AuthenticationIDGenerator generator_;
  /**
   * Maps each username to its current authentication id, held as the decimal string of a random
   * long.
   */
  private static HashMap idMap_;
  /**
   * Maps each application name to its stored password; loadApplicationPasswords replaces the whole
   * map.
   */
  private static HashMap applicationMap_;
  /**
   * The key is username + "_" + realm, so user "u1" in realm "crm" gives "u1_crm"; the value is a
   * StatusTime.
   */
  private static HashMap userAllowedMap_;
  /**
   * Maps each username to a Vector of the realms cached for it in userAllowedMap_, so removeID can
   * find that user's entries without scanning every key.
   */
  private static HashMap idToUserAllowedMap_;
  /**
   * 1000 * 60 * 45 = 2,700,000 ms, or 45 minutes, between wake-ups of run.
   */
  private static int checkTime = 1000 * 60 * 45;
  /**
   * Hour of day as a string, compared in run with Date.getHours, so a value from 0 to 23 is
   * expected; defaults to "4".
   */
  private static String DELETE_IDS_TIME;
  private static boolean started = false;

  private AuthenticationHandler()
  {
    generator_ = AuthenticationIDGenerator.getInstance();
    idMap_ = new HashMap();
    applicationMap_ = new HashMap();
    userAllowedMap_ = new HashMap();
    idToUserAllowedMap_ = new HashMap();

    // The maps must already exist here, because loading clears and fills applicationMap_.
    loadApplicationPasswords();

    // A non-numeric id_delete_time makes every check in run throw NumberFormatException, which the
    // loop catches and prints.
    DELETE_IDS_TIME = (ConfigLoader.getInstance()).getProperties().getProperty("id_delete_time");
    if (DELETE_IDS_TIME == null)
    {
      DELETE_IDS_TIME = "4";
    }
    logger_.info("will delete all ID at " + DELETE_IDS_TIME);
  }

    /**
     * Lazily creates the single handler and starts its thread on the first call; later calls
     * return the same object.
     */
    public static synchronized AuthenticationHandler getInstance()
    {
        if (handler_ == null)
        {
            handler_ = new AuthenticationHandler();
            logger_.info("Now I am starting my AuthenticationHandler thread!!!!!");
            handler_.start();
        }
        return handler_;
    }
    
    /**
     * Empties the extended user cache and the login data cache, then reloads every user from
     * UserManager into ExtendedUserVOCache, optionally checking each user for expiry mail.
     */
    private synchronized void updateAllUsersInCache()
    {
      UserManager userManager_ = UserManager.getInstance();
      ExtendedUserVOCache.getInstance().emptyCache();
      List userList = userManager_.getUsers();
      Iterator iter = userList.iterator();
      
      
      // empty to get new userright-data
      LoginDataHandler loginHandler = LoginDataHandler.getInstance();
      loginHandler.emptyCache();
      
      boolean checkForExpiry = false;
      String checkForExpiredMail = (ConfigLoader.getInstance()).getProperties().getProperty("checkForExpiredMail");
      // Only "true" or "yes", in any letter case, turns the expiry check on; a missing or other
      // value leaves it off.
      if (checkForExpiredMail != null && (checkForExpiredMail.equalsIgnoreCase("true") || (checkForExpiredMail.equalsIgnoreCase("yes"))))
        checkForExpiry = true;
      logger_.debug ("got all users");
      while (iter.hasNext())
        {
        User user = (User) iter.next(); 
        logger_.info(user.getName());
        // do not update 'system callers'
        if (!user.getName().startsWith("prj_") && !user.getName().endsWith("$"))
          {
          // Names starting with "prj_" or ending with "$" never get here; for example, "prj_build"
          // and "host$" are skipped.
          ExtendedUserVOCache cache = ExtendedUserVOCache.getInstance();
          cache.updateUser(user.getName());
          // check for expired users and mail
          if (checkForExpiry)
          {
            cache.checkForExpiryEmail(user.getName());
          }
          
        }
      }      
    }
    
    private synchronized void updateCookieKeyCache()
    {
      CookieKeyCache.getInstance().refreshCache();
      logger_.debug ("key cache refreshed");
    }

    /**
     *
     * @param username String
     * @return String
     * returns the authenticationId created when a user logged in this system
     */
    public static synchronized String getID(String username)
    {
        // A known user gets the stored id back. Otherwise a new random long is drawn and stored as
        // a string, so repeated calls return the same id until removeID or refreshAuthenticationId
        // drops it; the string can begin with "-".
        if (idMap_.containsKey(username))
        {
            //old id
            return (String) idMap_.get(username);
        }
        else
        {

            //create new one
            Long id = new Long(generator_.getID());
            idMap_.put(username, id.toString());
            logger_.debug("AUTHENTICATION ID CREATED");
            return id.toString();
        }
    }

  /**
   * 
   * @param username String
   * @param authenticationID String
   * @param cookieAgeInSeconds Long
   * @return NEW AuthenticationId
   */
    public static synchronized String refreshAuthenticationId(String username, String authenticationID, Long cookieAgeInSeconds)
    {
      // The id is replaced only when the stored id equals authenticationID, ignoring case. The old
      // id is removed, the expected logout time is moved by cookieAgeInSeconds, and getID issues a
      // fresh id; a mismatch or an unknown user yields the literal string "false".
      String returnString = "false";
      logger_.info("Refreshing the AuthenticationID!!!");
        if (idMap_.containsKey(username))
        {
            if (((String) idMap_.get(username)).equalsIgnoreCase(authenticationID))
            {
                // Removing the old id first makes getID below generate a new id rather than return
                // the old one.
                idMap_.remove(username);
                LoginDataHandler.getInstance().refreshExpectedLogoutTime(username, cookieAgeInSeconds);
                return getID(username);
            }
            
        }
        return returnString;
    }

    /**
     * Drops the user's id and every cached permission entry listed for that user, so a later login
     * starts with no cached decisions.
     */
    public static synchronized void removeID(String username)
    {
        if (idMap_.containsKey(username))
        {
            idMap_.remove(username);
        }
        //deletes all remembered usertrights
        if (idToUserAllowedMap_.containsKey(username))
        {
          Vector realms = (Vector) idToUserAllowedMap_.get(username);
          for (int i = 0; i != realms.size(); i++)
          {
            String realm = (String) realms.get(i);
            if (userAllowedMap_.containsKey(username + "_" + realm))
              userAllowedMap_.remove(username + "_" + realm);
          }
          idToUserAllowedMap_.remove(username);
        }
    }

    /**
     *
     * @param username String
     * @param id String
     * @return boolean returns false if user are deleted or the handler not know this id from another trial:):):):)
     */
    public static synchronized boolean isLogged(String username, String id)
    {
        // With no stored id the result is false; otherwise the ids must match exactly, case
        // included, and a null id then throws NullPointerException.
        String idInMap = (String) idMap_.get(username);
        if (idInMap == null)
        {
            //user does never exist
            return false;
        }
        else
            return id.equals(idInMap);
    }

  private static String createHash(String original)
  {
    // Digests the string's bytes in the platform default charset with PasswordDigester, then
    // Base64-encodes the digest into a String.
    byte[] digested = PasswordDigester.digest(original.getBytes());
    byte[] encoded = Base64.encode(digested);
    return new String(encoded);
  }

  private static boolean compareHash(String hashedValue, String unhashedValue)
  {
    String hash = createHash(unhashedValue);
    if (hashedValue.equals(hash))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

    /**
     * should be called before all other project methods!!!
     * @param application String
     * @param password String
     * @param version String
     * @return int
     * 0, if not allowed;
     * 1, if allowed
     * 2, version don't fits actual version
     */
  public static int isApplicationRegistered(String application, String password, String version)
  {
    // Not synchronized, so applicationMap_ is read without the class lock. The version check runs
    // first, so a wrong version returns 2 even for an unknown application.
    logger_.debug ("isApplicationRegistered: application :" + application);
    int registeredStatus = 0;
    logger_.debug ("Keyversion: " + version);
    String actualServerVersion = CookieKeyCache.getInstance().getVersion();
    logger_.debug("Actual Version: " + actualServerVersion);
    if (!actualServerVersion.equalsIgnoreCase(version))
    {
      logger_.info ("THE VERSION IS NOT THE SAME RETRIEVE YOUR KEY!!!!!!!!!!!!!!!!!");
      return 2;
    }

    // The password arrives DES-encrypted under the current cookie key and is decrypted before the
    // comparison.
    DesEncrypter crypt = new DesEncrypter(CookieKeyCache.getInstance().getKey());
    String decryptedPassword = crypt.decrypt (password);
    String pwStored = (String) applicationMap_.get(application);
    if (pwStored == null)
    {
      return 0;
    }

    // Surrounding whitespace is ignored on both sides: stored "abc" and decrypted " abc " give 1,
    // and any other mismatch leaves 0.
    if (decryptedPassword.trim().equals(pwStored.trim()))
      registeredStatus = 1;

    return registeredStatus;
  }

  /**
   * Rebuilds the whole password map from a fresh findAll; when a name appears twice, the later
   * entry wins.
   */
  private static synchronized void loadApplicationPasswords()
  {
    Vector passwds = getApplicationPasswords();
    // the passwords loaded before stay when they cannot be read
    if (passwds == null)
      return;
    applicationMap_.clear();
    Iterator iter = passwds.iterator();
    while (iter.hasNext())
    {
       OsApplicationPasswords passwd = (OsApplicationPasswords) iter.next();
       applicationMap_.put (passwd.getName(), passwd.getPassword());
       logger_.debug("add password of application " + passwd.getName());
    }
  }

  public void updateApplicationPasswords()
  {
    loadApplicationPasswords();
    logger_.info("updated all applicationpasswords");
  }

  /**
   *
   * @param username String
   * @param applicationname String
   * @return boolean
   */
  public static boolean isUserAdminOfApplication (String username, String applicationname)
  {
    // Looks up a new ApplicationManager over JNDI on each call; a failed lookup or a
    // RemoteException from the check gives false.
    logger_.debug("isUserAdminOfApplication " + username + " " + applicationname);
    ApplicationManager applicationManager_ = getApplicationManager();
    if (applicationManager_ == null)
      return false;
    try
    {
      return applicationManager_.isAdminOfRealm (applicationname, username);
    }
    catch (RemoteException ex)
    {
    }
    return false;
  }

  public static final int IS_ALLOWD = 1;
  public static final int IS_NOT_ALLOWD = 0;
  public static final int IS_NOT_CACHED = -1;

  /**
   *
   * @param username String
   * @param realm String
   * @return int
   * 1 if is allowd
   * 0 if not allowd
   * -1 if we do not have a value in the cache
   */
  public static synchronized int isUserAllowdInApplication(String username, String realm)
  {
    // An entry counts for 300,000 ms. If it was stored at time t, a check at t + 299,999 returns
    // the cached decision and one at t + 300,000 returns IS_NOT_CACHED. Expired entries stay in
    // the map until they are overwritten or removeID clears them.
    if (userAllowedMap_.containsKey(username + "_" + realm))
    {
      logger_.debug ("isUserAllowdInApplication found in cache:" + username +
                     " " + realm);
      StatusTime st = (StatusTime) userAllowedMap_.get(username + "_" +
          realm);

      //still in cache
      if (st.getTime() + 1000 * 60 * 5 > System.currentTimeMillis())
      {
        if (st.getStatus())
        {
          // is allowed
          return IS_ALLOWD;
        }
        else
        {
          return IS_NOT_ALLOWD;
        }

      }
      else
        return IS_NOT_CACHED;

    }
    else
      return IS_NOT_CACHED;
  }

  /**
   * Records the decision with the current time, then adds realm to the user's list for removeID
   * unless a realm equal to it, ignoring case, is already listed.
   */
  public static synchronized void setInCacheIsUserAllowedInApplication(String username, String realm, boolean allowed)
  {
    logger_.info("setInCacheIsUserAllowedInApplication");
    StatusTime st = new StatusTime(allowed, System.currentTimeMillis());
    userAllowedMap_.put(username +"_" + realm, st);
    // register for userremove
    Vector realms = new Vector();
    if (idToUserAllowedMap_.containsKey(username))
    {
      // The existing Vector is changed in place; the put below matters only for a newly created
      // one.
      realms = (Vector) idToUserAllowedMap_.get(username);
      boolean containsRealm = false;
      for (int i = 0; i != realms.size(); i++)
      {
        if (((String) realms.get(i)).equalsIgnoreCase(realm))
          containsRealm = true;
      }
      if (!containsRealm)
        realms.add(realm);
    }
    else
      realms.add(realm);
    idToUserAllowedMap_.put(username, realms);
  }

  private static class StatusTime
  {
    boolean status_;
    long time_;
    StatusTime (boolean status, long time)
    {
      this.status_ = status;
      this.time_ = time;
    }

    public long getTime()
    {
      return this.time_;
    }

    public boolean getStatus()
    {
      return status_;
    }
  }

  /**
   * Creates a fresh ApplicationManager bean from the JNDI name ApplicationManager; each of the
   * four caught failures is logged and returns null.
   */
  private static ApplicationManager getApplicationManager()
  {
   try
   {
     Context ctx = new InitialContext();
     Object ref = ctx.lookup("ApplicationManager");
      ApplicationManagerHome applicationManagerHome =
          (ApplicationManagerHome)PortableRemoteObject.narrow(ref,
          ApplicationManagerHome.class);

      return applicationManagerHome.create();
   } catch (RemoteException ex)
   {
     logger_.error(ex);
     return null;
   } catch (CreateException ex)
   {
     logger_.error(ex);
     return null;
   } catch (ClassCastException ex)
   {
     logger_.error (ex);
     return null;
   } catch (NamingException ex)
   {
     logger_.error(ex);
     return null;
    }
   }

   /**
    * Returns all OsApplicationPasswords entities as a Vector. After a failed lookup or finder it
    * logs and returns null, which loadApplicationPasswords treats as keeping the old map.
    */
   private static Vector getApplicationPasswords()
   {
    try
    {
      Context ctx = new InitialContext();
      Object ref = ctx.lookup("OsApplicationPasswords");
      OsApplicationPasswordsHome passwordsHome =
          (OsApplicationPasswordsHome) PortableRemoteObject.narrow(ref,
          OsApplicationPasswordsHome.class);

      return new Vector(passwordsHome.findAll());
    } catch (FinderException ex)
    {
      logger_.error(ex);
      return null;
    } catch (ClassCastException ex)
    {
      logger_.error(ex);
      return null;
    } catch (NamingException ex)
    {
      logger_.error(ex);
      return null;
    }
   }

   public String getCookieKey (String realm)
   {
    // Encrypts the current key-and-version string with DES, using the password stored for the
    // named realm as the key.
    String key = CookieKeyCache.getInstance().getKeyAndVersion();
    DesEncrypter crypt = new DesEncrypter((String) this.applicationMap_.get (realm));
    return crypt.encrypt (key);
  }

    /**
     * Loops forever; any exception, including an interrupt during sleep, is printed and the loop
     * goes on. Wake-ups are at least 45 minutes apart and the hour comes from local time. With
     * hour 4, wakes at 03:50, 04:35 and 05:20 refresh once, while wakes at 04:01 and 04:46 refresh
     * twice.
     */
    public void run()
    {
        while (true)
        {
            try
            {
                // wakes up every checkTime ms and refreshes the caches during the configured hour
                Thread.sleep(checkTime);
                Date date = new Date();
                if (date.getHours() == new Long (DELETE_IDS_TIME).intValue())
                {
                  updateAllUsersInCache();
                  updateCookieKeyCache();
                  loadApplicationPasswords();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * triggers updating users in cache, updating cookeykeycache...
     */
    public void triggerUserRefresh()
    {
      // Runs the same three refreshes as run, immediately and on the caller's thread.
      updateAllUsersInCache();
      updateCookieKeyCache();
      loadApplicationPasswords();
    }
}
