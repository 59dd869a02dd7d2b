package at.ixdavan.genome.usermanagement.server.user.VOFactory;

import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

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

/**
 * Factory which creates different types of UserVOs
 *
 * @see at.ixdavan.genome.usermanagement.server.user.VO.UserVO
 * @see at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO
 */
public class UserVOFactory {
    private static UserManager userManager_;
    private final static Log logger_ = LogFactory.getLog(UserVOFactory.class);

    /**
     * Gets the UserVO of a given username
     *
     * @param username the username
     * @return UserVO
     */
    public static UserVO getUserVO(String username) {
        // The manager is fetched again on every call, so the static field always holds the current
        // instance.
        userManager_ = UserManager.getInstance();
        User user = null;
        try {
            user = userManager_.getUser(username);
        } catch (EntityNotFoundException ex) {
            // An unknown username gives null, not an exception, so callers must check for null.
            return null;
        }

        // The ID comes from a separate JNDI lookup. If that fails, getID returns null and the
        // UserVO is still built, with a null ID.
        return new UserVO(getID(username), username, user.getFullName());
    }
    
    /**
     * Gets the UserVO of a given OsUser
     *
     * @param bean the OsUser
     * @return UserVO
     */
    public static UserVO getUserVO(OsUser bean) {
    	UserVO data = null;
        try {
            // Name and ID come from the bean and the full name from the user manager. This returns
            // null if the manager has no user with the bean's name.
            data = new UserVO(bean.getId(), bean.getName(), UserManager.getInstance().getUser(bean.getName()).getFullName());
            return data;
        } catch (EntityNotFoundException ex) {
            return null;
        }
    }

    /**
     * Gets the user ID of a given username
     *
     * @param username the username
     * @return user ID
     */
    private static Long getID(String username) {
        // Finds the OsUser entity through the JNDI name "OsUser". Naming and finder failures are
        // printed and turned into null.
        try {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsUser");
            OsUser osUser = null;
            // narrow is needed because the looked-up home may be an RMI-IIOP stub, which a plain
            // cast cannot convert.
            OsUserHome home =
                    (OsUserHome) PortableRemoteObject.narrow(ref, OsUserHome.class);
            osUser = home.findByName(username);
            return osUser.getId();
        } catch (NamingException ex) {
            ex.printStackTrace();
            return null;
        } catch (FinderException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
