/*
 * Builds ExtendedUserVO objects from several sources: the user manager, EJB entity homes found
 * through JNDI, LoginDataHandler and the institute lookup. It keeps them in ExtendedUserVOCache by
 * user name. getUserVO returns a cached object unless told to ignore the cache; otherwise it fills
 * a new one in three stages. These are core data, whose failure makes it return null; Samba and
 * Unix attributes, a stage that can also switch off authentication for an expired account; and the
 * password change period. Failures in the last two stages are only printed or logged, and whatever
 * was filled is still cached and returned.
 */
package at.ixdavan.genome.usermanagement.server.user.VOFactory;

import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.cache.ExtendedUserVOCache;

import com.opensymphony.module.access.provider.ejb.OsUserInRealm;
import com.opensymphony.module.access.provider.ejb.OsUserInRealmHome;
import com.opensymphony.module.access.provider.ejb.admin.OsLastlogin;
import com.opensymphony.module.access.provider.ejb.admin.OsLastloginHome;
import com.opensymphony.module.access.provider.ejb.admin.OsUserChangepasswordHome;
import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;
import com.opensymphony.module.user.provider.ejb.entity.OsUser;
import com.opensymphony.module.user.provider.ejb.entity.OsUserHome;
import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriode;
import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriodeHome;

import java.util.Iterator;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.group.VOFactory.SmallGroupVOFactory;
import server.Management.institut.InstitutManagerBean;
import server.Management.rights.authentication.logging.LoginDataHandler;
import server.Management.samba.ejb.SambaGroup;
import server.Management.samba.ejb.SambaGroupHome;
import server.Management.unixServer.SSHConnection;
import server.Management.user.UserManagementBean;

public class ExtendedUserVOFactory
{
    private static final Log logger_ = LogFactory.getLog(ExtendedUserVOFactory.class);

    /**
     * Only static methods are offered; the private constructor stops instances.
     */
    private ExtendedUserVOFactory()
    {

    }

    /**
     * Delegates by name, since the cache and the lookups in the other overload take the user name.
     */
    public static ExtendedUserVO getUserVO(Long userid, boolean ignoreCache)
    {
        String name = UserManagementBean.getUserByID(userid).getName();
        return getUserVO(name, ignoreCache);
    }

    /**
     * Builds the value object of the given user; a cached one is returned unless ignoreCache is set.
     * Returns null if the user data cannot be looked up.
     */
    public static ExtendedUserVO getUserVO(String name, boolean ignoreCache)
    {
        logger_.info("getUserVO " + name + " " + ignoreCache);
        ExtendedUserVOCache userVOCache = ExtendedUserVOCache.getInstance();
        logger_.debug("userVOCache_.hasUser(" + name + ")" + userVOCache.hasUser(name));
        // A cache hit is returned at once, so none of the entity lookups or the expiry handling
        // further down run for it.
        if (!ignoreCache && userVOCache.hasUser(name))
        {
            // The expiry test below skips names starting with prj_ or ending with $, and accounts
            // with both authentication flags off; the expire date is compared in epoch
            // milliseconds against the current time.
            ExtendedUserVO user = userVOCache.getUser(name);
            //if property is expired, expire the whole userVO
            if (user.getExpireDate() != null && (user.getExpireDate()) <= System.currentTimeMillis() && (!name.startsWith("prj_")) && (!name.endsWith("$")) && (user.isApplicationAuthenticationEnabled() || user.isLdapAuthenticationEnabled()))
            {
                logger_.info("Cached Object has expired");
                userVOCache.updateUser(user.getName());
            }
            return user;
        }

        // Declared outside the try because the Samba and password stages below reuse ctx, osuser
        // and user; all three are set whenever this first stage finishes without returning.
        ExtendedUserVO user = null;
        User user_ = null;
        Context ctx = null;
        OsUser osuser = null;
        try
        {
            // Any EntityNotFoundException, FinderException or NamingException in this stage is
            // caught below and makes the method return null without caching anything.
            UserManager um = UserManager.getInstance();
            user_ = um.getUser(name);

            ctx = new InitialContext();

            Object osref = ctx.lookup("OsUser");
            OsUserHome oshome = (OsUserHome) PortableRemoteObject.narrow(osref, OsUserHome.class);

            osuser = oshome.findByName(name);

            user = new ExtendedUserVO(osuser.getId(), name);

            //access common data
            user.setFullname(user_.getFullName());
            user.setEmail(user_.getEmail());
            user.setExpireDate(user_.getPropertySet().getDate("expiredate"));
            user.setStartDate(user_.getPropertySet().getDate("startdate"));

            //user groups
            Vector groupsOfUser = new Vector();

            // Each group is expected as a SmallGroupVO; only its name is taken, and the group
            // object is rebuilt through SmallGroupVOFactory.
            Iterator it = user_.getGroups().iterator();
            while (it.hasNext())
            {
                String groupName = ((SmallGroupVO) it.next()).getName();
                groupsOfUser.add(SmallGroupVOFactory.getData(groupName));
            }
            user.setGroups(groupsOfUser);

            // The handler is given the name here, before the last date, last realm and login state
            // are read from it below.
            LoginDataHandler.getInstance().setNewData(name);
            Long date = LoginDataHandler.getInstance().getLastDate(name);

            user.setMainInstitute(InstitutManagerBean.getInstitut(name, ctx));
            // Additional institutes are looked up only relative to a main institute; without one
            // the list is empty.
            if (user.getMainInstitute() != null)
                user.setAdditionalInstitutes(InstitutManagerBean.getAddtionalInstitutes(name, ctx, user.getMainInstitute()));
            else
                user.setAdditionalInstitutes(new Vector());

            String lastRealm = LoginDataHandler.getInstance().getLastRealm(name);
            // Falls back to the OsLastlogin entity when the handler has no date (0) or no realm
            // ("not available"); if that entity is missing too, 0 and "not available" are stored.
            if (date.longValue() == 0L || lastRealm.equals("not available"))
            {
                OsLastlogin last = getLastLoginDate(name, ctx);
                if (last == null)
                {
                    date = new Long(0);
                    lastRealm = "not available";
                } else
                {
                    date = last.getLastlogin();
                    lastRealm = last.getApplication();
                }
            }
            user.setLastLoginDate(date);
            user.setLastLoginRealm(lastRealm);

            user.setIsLogged(LoginDataHandler.getInstance().isLoggedInServerSide(name));
            user.setLoggedOutSuccessfully(LoginDataHandler.getInstance().loggedOutProperly(name));

            // True only when an OsUserChangepassword entry exists for the name.
            user.setHasToChangePassword(checkForPasswordChanging(name));

            Object ref = ctx.lookup("OsUserInRealm");
            OsUserInRealmHome home = (OsUserInRealmHome) PortableRemoteObject.narrow(ref, OsUserInRealmHome.class);
            Vector list = new Vector(home.findAllRealmsOfUser(user.getName()));

            Iterator iter = list.iterator();
            while (iter.hasNext())
            {
                OsUserInRealm inRealm = (OsUserInRealm) iter.next();
                // A null enabled value counts as inactive, any value above 0 as active, and 0 or
                // less as inactive with a debug line.
                if (inRealm.getIsEnabled() == null)
                {
                    user.setActiveAtCurrentApplication(inRealm.getRealm(), false);
                    continue;
                }
                if (inRealm.getIsEnabled() > 0L)
                {
                    user.setActiveAtCurrentApplication(inRealm.getRealm(), true);
                } else
                {
                    user.setActiveAtCurrentApplication(inRealm.getRealm(), false);
                    logger_.debug("user " + user.getName() + " not enabled in application " + inRealm.getRealm());
                }
            }

        } catch (FinderException ex)
        {
            ex.printStackTrace();
            logger_.error("user is in no realm enabled");
            return null;
        } catch (NamingException ex)
        {
            ex.printStackTrace();
            return null;
        } catch (EntityNotFoundException ex)
        {
            ex.printStackTrace();
            return null;
        }

        // Only NamingException is caught in this stage; on it the remaining Samba, Unix and
        // authentication fields stay unset, but the object is still cached.
        try
        {
            Object refSmbGroup = ctx.lookup("SambaGroup");
            SambaGroupHome sambaGroupHome = (SambaGroupHome) PortableRemoteObject.narrow(refSmbGroup, SambaGroupHome.class);

            user.setWindowsDomain(osuser.getDomain());
            user.setWorkstation(osuser.getWorkstations());
            user.setLogonScript(osuser.getLogin_script());
            user.setProfilePath(osuser.getProfilePath());
            user.setDirDrive(osuser.getDir_drive());
            user.setUserSID(osuser.getUser_sid());
            user.setWindowsHomeDir(osuser.getSambaDir());
            user.setLoginShell(osuser.getLoginShell());
            user.setUid(osuser.getUidNumber());
            user.setHomeDirectory(osuser.getHomeDirectory());

            Long sambaGroupId = osuser.getSambaGroupId();

            // Stays none when the user has no Samba group id or the group is not found, since that
            // FinderException is swallowed below.
            user.setSambaGroup("none");

            // For an expired account (one without expiry date never expires), LDAP and application
            // authentication are switched off on the entity when each is set to 1. LDAP is switched
            // off once its entry is removed; a failure there is only printed, LDAP stays on to be
            // tried again, and the application flag is still reset.
            if (user.getExpireDate() != null && (user.getExpireDate()) <= System.currentTimeMillis() && (!name.startsWith("prj_")) && (!name.endsWith("$")))
            {
                logger_.debug("Current Time: " + (System.currentTimeMillis()));
                logger_.debug("Expire Date: " + user.getExpireDate().longValue());
                // Tests the entity's stored flag, not the value object's, and acts only on the
                // exact value 1.
                if (((osuser.getLdapAuthenticationEnabled()).longValue() == 1L))
                {
                    try
                    {

                        logger_.info("Account expired, will disable LDAP Authorization for " + name);
                        // Steps run in this order: project rights are reorganized, the entry is
                        // removed under OU=users of the current domain's organizational unit, the
                        // flag is reset, and the SSH cache is invalidated; an exception at any
                        // step skips the rest.
                        UserManagementBean.reorganizeSambaProjectRights4User(user.getName());
                        UserManagementBean.removeUserLdapEntry(
                                osuser.getId(),
                                "OU=users," + UserManagementBean.getOrganizationalunitsLdap4CurrentDomain().getDn());
                        osuser.setLdapAuthenticationEnabled(new Long(0));
                        SSHConnection sshConnection = new SSHConnection(UserManagementBean.getOrganizationalunitsLdap4CurrentDomain().getOu());
                        sshConnection.invalidateCache();
                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                }
                if ((osuser.getApplicationAuthenticationEnabled()).longValue() == 1L)
                {

                    logger_.info("Account expired, will disable Authentication Authorization for " + name);
                    osuser.setApplicationAuthenticationEnabled(new Long(0));

                }
            }

            if (sambaGroupId != null)
            {
                try
                {
                    SambaGroup sambaGroup = sambaGroupHome.findByPrimaryKey(osuser.getSambaGroupId());
                    user.setSambaGroup(sambaGroup.getDisplayName());
                    user.setSambaGroupId(sambaGroup.getId());
                } catch (FinderException ex)
                {
                }
            }
            // Read after the expiry block, so an account switched off above is already reported as
            // disabled by this call.
            if ((osuser.getApplicationAuthenticationEnabled()).longValue() > 0L)
            {
                user.setApplicationAuthenticationEnabled(true);
            } else
            {
                user.setApplicationAuthenticationEnabled(false);
            }

            if ((osuser.getLdapAuthenticationEnabled()).longValue() > 0L)
            {
                user.setLdapAuthenticationEnabled(true);
            } else
            {
                user.setLdapAuthenticationEnabled(false);
            }

        } catch (NamingException ex)
        {
            ex.printStackTrace();
        }

        try
        {
            Object pperiode = ctx.lookup("OsPasswordPeriode");
            OsPasswordPeriodeHome passwordperiodehome = (OsPasswordPeriodeHome) PortableRemoteObject.narrow(pperiode, OsPasswordPeriodeHome.class);

            OsPasswordPeriode passwdPeriode = passwordperiodehome.findByUsername(name);
            user.setChangePeriode(passwdPeriode.getPwdtype());
            logger_.debug(name + " Expire Type " + passwdPeriode.getPwdtype());

            // A period below 1 means no expiry; otherwise the period is treated as an epoch
            // millisecond deadline.
            if (passwdPeriode.getPeriod().doubleValue() < 1)
            {
                user.setTimeToChangePasswordInDays("never");
            } else
            {
                Long millisLeft = new Long(passwdPeriode.getPeriod().longValue()
                        - System.currentTimeMillis());
                // Integer division truncates before the Float is built. So 0.9 days left gives 0
                // and "is expired !", 1 gives "tomorrow", 2.5 gives 2 and "this week", 7 to 30
                // give "this month", and 45.7 days gives "will expire in 45.0 days !".
                Float daysLeft = new Float(millisLeft.longValue() / 86400000L);
                if (daysLeft <= 0)
                    user.setTimeToChangePasswordInDays("is expired !");
                else if (daysLeft <= 1)
                    user.setTimeToChangePasswordInDays("will expire tomorrow !");
                else if (daysLeft <= 6)
                    user.setTimeToChangePasswordInDays("will expire this week !");
                else if (daysLeft <= 30)
                    user.setTimeToChangePasswordInDays("will expire this month !");
                else
                    user.setTimeToChangePasswordInDays("will expire in " + daysLeft.toString() + " days !");

                logger_.debug(name + " " + user.getTimeToChangePasswordInDays());
            }
        } catch (FinderException ex)
        {
            // A user without a period entry keeps the change period and text unset; the object is
            // still cached.
            logger_.error("user has no OsPasswordPeriode " + name);
        } catch (NamingException ex)
        {
            ex.printStackTrace();
        }

        // Caching happens even when the Samba or password stage failed, so later calls without
        // ignoreCache see the partly filled object.
        userVOCache.putUserVO(name, user);
        return user;
    }

    /**
     * Checks whether an OsUserChangepassword entry exists for the name, using a fresh
     * InitialContext; a missing entry and a naming failure both give false.
     */
    private static boolean checkForPasswordChanging(String name)
    {
        try
        {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsUserChangepassword");

            OsUserChangepasswordHome passwordhome = (OsUserChangepasswordHome) PortableRemoteObject.narrow(ref, OsUserChangepasswordHome.class);

            // an existing entry means the user has to change the password
            passwordhome.findByPrimaryKey(name);
            logger_.debug("user " + name + " has to change his/her password");
            return true;
        } catch (NamingException ex)
        {
            ex.printStackTrace();
            return false;
        } catch (FinderException ex)
        {
            return false;
        }
    }

    /**
     * Returns null on a naming failure or when no OsLastlogin entry exists for the name, which the
     * caller turns into 0 and "not available".
     */
    private static OsLastlogin getLastLoginDate(String name, Context ctx)
    {
        try
        {
            Object dataref = ctx.lookup("OsLastlogin");
            OsLastloginHome lastLoginHome = (OsLastloginHome) PortableRemoteObject.narrow(dataref, OsLastloginHome.class);
            return lastLoginHome.findByUsername(name);
        } catch (NamingException ex)
        {
            ex.printStackTrace();
        } catch (FinderException ex)
        {
            logger_.debug("no last logindate found for user " + name);
        }
        return null;
    }

}
