/*
 * Builds a SmallUserVO for a realm membership entity. The username is looked up through
 * UserManager for email, full name and the start and expiry dates in the user's property set. The
 * numeric id is fetched separately from the OsUser entity home over JNDI. A username with no user
 * yields null, while a failed id lookup only leaves the id null.
 */
package server.Management.util.VOFactory;

import com.opensymphony.module.access.provider.ejb.OsUserInRealm;
import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;
import com.opensymphony.module.user.provider.ejb.entity.OsUser;
import com.opensymphony.module.user.provider.ejb.entity.OsUserHome;

import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.util.VO.SmallUserVO;

public class SmallUserVOFactory
{
  /**
   * Shared across calls and reassigned to UserManager.getInstance() on every getData call.
   */
  private static UserManager userManager_;
  
  private static final String ACCOUNT_START_DATE = "startdate";
  private static final String ACCOUNT_EXPIRE_DATE = "expiredate";
  private static final Log logger_ =  LogFactory.getLog (SmallUserVOFactory.class);

  public static SmallUserVO getData(OsUserInRealm entity)
  {
    String username = entity.getUsername();
    SmallUserVO data = new SmallUserVO(username);
    //  get more data
    userManager_ = UserManager.getInstance();
    User user = null;

      try
      {
        user = userManager_.getUser(username);
      } catch (EntityNotFoundException ex)
      {
        // Callers must handle null here; no partially filled object is returned for an unknown
        // user.
        return null;
      }
      data.setEmail(user.getEmail());
      data.setExpireDate(millis(user.getPropertySet().getDate(ACCOUNT_EXPIRE_DATE)));
      data.setStartDate(millis(user.getPropertySet().getDate(ACCOUNT_START_DATE)));
      data.setFullname(user.getFullName());
      data.setID(getID(username));

    return data;
  }
  
  /**
   * Resolves the OsUser home under the JNDI name OsUser on each call; a missing entity, a failed
   * lookup or a wrong home type is logged and gives null.
   */
  private static Long getID (String username)
  {
    try
     {
       Context ctx = new InitialContext();
       Object ref = ctx.lookup("OsUser");
       OsUserHome home = (OsUserHome) PortableRemoteObject.narrow(ref, OsUserHome.class);
       OsUser osUser = null;
       try
       {
         osUser = home.findByName(username);
         return osUser.getId();
       }
       catch (FinderException ex)
       {
         logger_.error (ex.toString());
         return null;
       }
       
     }
     catch (ClassCastException ex)
     {
       logger_.error (ex.toString());
       return null;
     }catch (NamingException ex)
     {
       logger_.error (ex.toString());
       return null;
     }
  }

  // property set dates as milliseconds, as SmallUserVO keeps them
  private static Long millis(java.util.Date date)
  {
    // For example, a date whose getTime() is 86400000 becomes Long 86400000; a missing property
    // stays null.
    return date == null ? null : new Long(date.getTime());
  }
}
