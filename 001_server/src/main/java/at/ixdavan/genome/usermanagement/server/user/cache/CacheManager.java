/*
 * Fills the ExtendedUserVOCache singleton at construction time. It asks the user manager for every
 * user and stores each user's ExtendedUserVO, built with flag false, under that user's name.
 */
package at.ixdavan.genome.usermanagement.server.user.cache;

import at.ixdavan.genome.usermanagement.server.user.VOFactory.ExtendedUserVOFactory;

import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * manages the user cache, creates the user cache and keep it updated
 *
 * @see at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO
 */
public class CacheManager {

    private UserManager userManager_;
    /**
     * Static, so it holds the singleton reference that the latest constructor call fetched.
     */
    private static ExtendedUserVOCache cache_;
    private static final Log logger_ = LogFactory.getLog(CacheManager.class);

    public CacheManager() {
        userManager_ = UserManager.getInstance();
        cache_ = ExtendedUserVOCache.getInstance();

        List userList = userManager_.getUsers();
        Iterator iter = userList.iterator();
        User user = null;
        logger_.info("got all users");
        while (iter.hasNext()) {
            user = (User) iter.next();
            // putUserVO also indexes by the VO's own ID, so each user lands in both maps; a
            // repeated name replaces the earlier entry.
            cache_.putUserVO(user.getName(), ExtendedUserVOFactory.getUserVO(user.getName(), false));
            logger_.info("added ExtendedUserVO of user \"" + user.getName() + "\" to User-Cache");
        }
    }
}
