/*
 * Holds ExtendedUserVO objects in two static synchronized maps, one keyed by user name and one by
 * Long ID, behind a lazily created singleton. Both put methods write the same object into both
 * maps. Both remove methods delete from one map directly and then scan the other map for the
 * matching object, so the two indexes stay paired. checkForExpiryEmail builds a user message and
 * an administrator message from configuration properties and mails them through MailManager when
 * the expiry falls in one of two time windows.
 */
package at.ixdavan.genome.usermanagement.server.user.cache;

import at.ixdavan.genome.usermanagement.server.config.ConfigLoader;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VOFactory.ExtendedUserVOFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.util.MailManager;

/**
 * saves all ExtendedUserVOs in a Map, so that they have not to be recreated every time a user logs in
 *
 * @see at.ixdavan.genome.usermanagement.server.user.cache.UserCache
 * @see at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO
 */
public class ExtendedUserVOCache implements UserCache {

    /**
     * Both maps are static, so every instance, including one obtained before emptyCache, reads and
     * writes the current maps.
     */
    private static Map mapByName_;
    private static Map mapByID_;
    private static ExtendedUserVOCache cache_;
    private final static Log logger_ = LogFactory.getLog(ExtendedUserVOCache.class);

    /**
     * Private, so instances come only through getInstance and emptyCache; each construction
     * replaces both static maps with new empty ones.
     */
    private ExtendedUserVOCache() {
        mapByName_ = Collections.synchronizedMap(new HashMap());
        mapByID_ = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Synchronized so that two threads making their first call cannot both construct an instance.
     */
    public static synchronized ExtendedUserVOCache getInstance() {
        if (cache_ == null) {
            cache_ = new ExtendedUserVOCache();
        }
        return cache_;
    }

    /**
     * Leaves both maps new and empty and makes getInstance return a new instance; older references
     * keep working because the maps are static.
     */
    public void emptyCache() {
        cache_ = new ExtendedUserVOCache();
        if (mapByName_ != null) {
            mapByName_.clear();
        }
        if (mapByID_ != null) {
            mapByID_.clear();
        }
        mapByName_ = null;
        mapByID_ = null;
        mapByName_ = Collections.synchronizedMap(new HashMap());
        mapByID_ = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Calls the factory with flag true and discards the result; this method itself writes nothing
     * to the maps.
     */
    public void updateUser(String username) {
        ExtendedUserVOFactory.getUserVO(username, true);
        logger_.info("updated ExtendedUserVO of user : \"" + username + "\" in cache");
    }

    /**
     * Sends mail only when the VO exists with an expiry date and LDAP or application
     * authentication is the string "true", ignoring case.
     */
    public void checkForExpiryEmail(String username) {
        // Fetched with flag false; a null result skips all the mail logic below.
        ExtendedUserVO vo = ExtendedUserVOFactory.getUserVO(username, false);
        if ((vo != null) && (vo.getExpireDate() != null) && (((vo.getLdapAuthenticationEnabled() != null) &&
                vo.getLdapAuthenticationEnabled().equalsIgnoreCase("true")) ||
                ((vo.getApplicationAuthenticationEnabled() != null) &&
                vo.getApplicationAuthenticationEnabled().equalsIgnoreCase("true")))) {
            long expireDate = vo.getExpireDate();
            //check if account expire (get the actual time of expiration)
            //if expire date in - time < in one day send a warning e-mail to user
            long day = 24 * 3600 * 1000;
            // 36 hours is 129,600,000 ms. An account already past its expiry gets no note.
            long oneAndHalfDay = 36 * 3600 * 1000;

            // week is 604,800,000 ms and weekMinusDay is 518,400,000 ms, so the weekly note goes
            // out only while six to seven days remain; e.g. an expiry 6.5 days away (561,600,000
            // ms) qualifies, but one 5 days away does not.
            long week = 7 * day;
            long weekMinusDay = (7 * day) - day;

            // The "from" property doubles as the administrator's recipient address. A missing
            // property makes getProperty return null, which string concatenation turns into the
            // text "null".
            String mailAdressAdministrator = ConfigLoader.getInstance().getProperties().getProperty("from");
            // The user text is accountExpires1, a newline, accountExpires2, then "1 " with the day
            // or week word, "!", a blank line and accountExpires3.
            String messageToUser = ConfigLoader.getInstance().getProperties().getProperty("accountExpires1") + "\n";
            messageToUser = messageToUser + ConfigLoader.getInstance().getProperties().getProperty("accountExpires2") + " ";
            String messageToAdmin = ConfigLoader.getInstance().getProperties().getProperty("accountExpiresAdmin1") + " ";
            // The urgent window runs from now to 36 hours ahead; e.g. an expiry 30 hours away
            // leaves 108,000,000 ms, which passes both tests. Each test reads the clock again.
            // Nothing records that a note was sent, so every call inside a window mails again.
            if ((expireDate - System.currentTimeMillis()) < oneAndHalfDay && expireDate > System.currentTimeMillis()) {
                messageToUser = messageToUser + "1 " + ConfigLoader.getInstance().getProperties().getProperty("accountExpiresDay") + "!\n\n";
                messageToUser = messageToUser + ConfigLoader.getInstance().getProperties().getProperty("accountExpires3");
                MailManager.send(vo.getEmail(), messageToUser);
                logger_.info("send user : " + vo.getName() + " a email urgent expiry note : " + vo.getEmail());

                messageToAdmin = messageToAdmin + vo.getFullname() + " " + ConfigLoader.getInstance().getProperties().getProperty("accountExpiresAdmin2") + " 1 " +
                        ConfigLoader.getInstance().getProperties().getProperty("accountExpiresDay") + "\n\n";
                messageToAdmin = messageToAdmin + ConfigLoader.getInstance().getProperties().getProperty("accountExpiresAdmin3");
                MailManager.send(mailAdressAdministrator, messageToAdmin);
            } else if (((expireDate - System.currentTimeMillis()) < week) && ((expireDate - System.currentTimeMillis()) > weekMinusDay)) {
                // An expiry between 36 hours and 6 days away, or 7 days or more away, matches
                // neither branch and sends nothing.
                messageToUser = messageToUser + "1 " + ConfigLoader.getInstance().getProperties().getProperty("accountExpiresWeek") + "!\n\n";
                messageToUser = messageToUser + ConfigLoader.getInstance().getProperties().getProperty("accountExpires3");
                MailManager.send(vo.getEmail(), messageToUser);
                logger_.info("send user : " + vo.getName() + " a email expiry note : " + vo.getEmail());

                messageToAdmin = messageToAdmin + vo.getFullname() + " " + ConfigLoader.getInstance().getProperties().getProperty("accountExpiresAdmin2") + " 1 " +
                        ConfigLoader.getInstance().getProperties().getProperty("accountExpiresWeek") + "\n\n";
                messageToAdmin = messageToAdmin + ConfigLoader.getInstance().getProperties().getProperty("accountExpiresAdmin3");
                MailManager.send(mailAdressAdministrator, messageToAdmin);
            }
        }
    }


    /**
     * Returns null when the name is absent; getUserByID behaves the same for IDs.
     */
    public ExtendedUserVO getUser(String name) {
        return (ExtendedUserVO) mapByName_.get(name);
    }

    public ExtendedUserVO getUserByID(Long id) {
        return (ExtendedUserVO) mapByID_.get(id);
    }

    /**
     * Stores the VO under the given name, which may differ from vo.getName(), and under
     * vo.getID(); vo must not be null. An existing entry with the same key is replaced.
     */
    public void putUserVO(String name, ExtendedUserVO vo) {
        mapByName_.put(name, vo);
        mapByID_.put(vo.getID(), vo);
    }

    /**
     * Mirror of the name overload: the ID comes from the caller and the name from the VO.
     */
    public void putUserVO(Long id, ExtendedUserVO vo) {
        mapByID_.put(id, vo);
        mapByName_.put(vo.getName(), vo);
    }

    public boolean hasUser(String name) {
        return mapByName_.containsKey(name);
    }

    public boolean hasUser(Long id) {
        return mapByID_.containsKey(id);
    }

    /**
     * The ID entry is removed only when the scan below finds a VO whose own name equals the
     * argument. A VO stored under a different name key keeps its ID entry.
     */
    public void removeUser(String name) {
        mapByName_.remove(name);
        logger_.info("deleted UserVO from cache (byName), todo: byID");
        
        //also remove the matching entry from the ID map
        Vector listOfVOs = new Vector(mapByID_.values());
        // Iterates a Vector copy of the values, so removing from mapByID_ inside the loop cannot
        // throw ConcurrentModificationException; the loop stops after the first match.
        Iterator iter = listOfVOs.iterator();
        ExtendedUserVO vo = null;
        while (iter.hasNext()) {
            vo = (ExtendedUserVO)iter.next();
            if (vo.getName().equals(name)) {
                mapByID_.remove(vo.getID());
                logger_.info("deleted UserVO from cache (byID)");
                break;
            }
        }
    }

    public void removeUser(Long id) {
        mapByID_.remove(id);
        logger_.info("deleted UserVO from cache (byID), todo: byName");
        
        //also remove the matching entry from the name map
        Vector listOfVOs = new Vector(mapByName_.values());
        Iterator iter = listOfVOs.iterator();
        ExtendedUserVO vo = null;
        while (iter.hasNext()) {
            vo = (ExtendedUserVO)iter.next();
            // A null id matches nothing, leaving the name map untouched; only the first VO with an
            // equal ID is removed.
            if (id != null && id.equals(vo.getID())) {
                mapByName_.remove(vo.getName());
                logger_.info("deleted UserVO from cache (byName)");
                break;
            }
        }
    }
}
