/*
 * Runs user administration as a stateless session bean. It creates, updates and deletes accounts
 * and their property sets, password history and change periods, realm memberships, and the Samba
 * and LDAP rows that mirror each account. Many methods look up entity homes through JNDI on every
 * call, change those entities, and then refresh ExtendedUserVOCache so later reads see the new
 * state. Passwords arrive DES-encrypted under the CookieKeyCache key and are decrypted first; NT
 * and LM hashes derived from the clear text feed Samba and a four-slot reuse history. Samba
 * projects and domain computers are stored as special user rows (prefix prj_, suffix $), and the
 * reorganize helpers rebuild their LDAP group memberships.
 */
package server.Management.user;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.authentication.cache.CookieKeyCache;
import at.ixdavan.genome.usermanagement.server.config.ConfigLoader;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.PwdUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.server.user.VOFactory.ExtendedUserVOFactory;
import at.ixdavan.genome.usermanagement.server.user.VOFactory.UserVOFactory;
import at.ixdavan.genome.usermanagement.server.user.cache.ExtendedUserVOCache;
import at.ixdavan.genome.util.GeneralComparator;

import com.opensymphony.module.access.AccessManager;
import com.opensymphony.module.access.provider.BaseProvider;
import com.opensymphony.module.access.provider.ejb.OsAdmins;
import com.opensymphony.module.access.provider.ejb.OsAdminsHome;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealm;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealmHome;
import com.opensymphony.module.access.provider.ejb.OsLogging;
import com.opensymphony.module.access.provider.ejb.OsLoggingHome;
import com.opensymphony.module.access.provider.ejb.OsUserInRealm;
import com.opensymphony.module.access.provider.ejb.OsUserInRealmHome;
import com.opensymphony.module.access.provider.ejb.admin.OsLastlogin;
import com.opensymphony.module.access.provider.ejb.admin.OsLastloginHome;
import com.opensymphony.module.access.provider.ejb.admin.OsUserChangepassword;
import com.opensymphony.module.access.provider.ejb.admin.OsUserChangepasswordHome;
import com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembers;
import com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembersHome;
import com.opensymphony.module.propertyset.PropertiesException;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.module.propertyset.ejb.types.StringEntity;
import com.opensymphony.module.propertyset.ejb.types.StringEntityHome;
import com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO;
import com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO;
import com.opensymphony.module.sequence.SequenceGeneratorHome;
import com.opensymphony.module.user.DuplicateEntityException;
import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.Group;
import com.opensymphony.module.user.ImmutableException;
import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;
import com.opensymphony.module.user.provider.ejb.entity.OsUser;
import com.opensymphony.module.user.provider.ejb.entity.OsUserBean;
import com.opensymphony.module.user.provider.ejb.entity.OsUserHome;
import com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntries;
import com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntriesHome;
import com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailuresHome;
import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordOldFour;
import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordOldFourHome;
import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriode;
import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriodeHome;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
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
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;

import server.Management.Management;
import server.Management.institut.InstitutManagerBean;
import server.Management.rights.RightsManagementBean;
import server.Management.samba.GroupmembersLdap;
import server.Management.samba.GroupmembersLdapHome;
import server.Management.samba.GroupsLdap;
import server.Management.samba.GroupsLdapHome;
import server.Management.samba.LdapEntryObjclasses;
import server.Management.samba.LdapEntryObjclassesHome;
import server.Management.samba.LdapOcMappings;
import server.Management.samba.LdapOcMappingsHome;
import server.Management.samba.OrganizationalunitsLdap;
import server.Management.samba.OrganizationalunitsLdapHome;
import server.Management.samba.OrganizationsLdap;
import server.Management.samba.OrganizationsLdapHome;
import server.Management.samba.SambaDomainLdap;
import server.Management.samba.SambaDomainLdapHome;
import server.Management.samba.ejb.SambaGroup;
import server.Management.samba.ejb.SambaGroupHome;
import server.Management.samba.ejb.SambaProject;
import server.Management.samba.ejb.SambaProjectHome;
import server.Management.samba.vo.SambaDomainComputerVO;
import server.Management.samba.vo.SambaGroupVO;
import server.Management.samba.vo.SambaParameters;
import server.Management.samba.vo.SambaProjectVO;
import server.Management.unixServer.SSHConnection;
import server.Management.user.passwd.NTPasswd;
import server.Management.util.DBSequence;
import server.Management.util.DBSequenceHome;
import server.Management.util.FilterDoubleEntries;
import server.Management.util.MailManager;
import server.Management.util.MessageFromServer;
import server.Management.util.ServerConstants;

/**
 * @ejb.bean
 *  name="UserManagement"
 *  display-name="User Manager"
 *  jndi-name="ejb/UserManagement"
 *  stateless = "true"
 *  transaction-type = "Container"
 *
 * @ejb.interface extends="javax.ejb.EJBObject"
 *
 * @ejb.home extends="javax.ejb.EJBHome"
 *
 * @jboss.container-configuration name = "Instance Per Transaction CMT"
 *
 * @jboss.security 
 *  security-domain="java:/jaas/globusUM"
 *
 */
public class UserManagementBean extends Management implements SessionBean {
    /**
     * Container context stored by setSessionContext; no method shown here reads it back.
     */
    private SessionContext sessionContext;

    /**
     * UserManager singleton assigned in ejbCreate and reassigned in checkPassword. getAllUsers and
     * getAllUsersExtended return null instead of a list when this field is still unset.
     */
    private UserManager userManager_;
    /**
     * AccessManager singleton whose resource providers supply the list of registered realms.
     * deleteUser reassigns it from AccessManager.getInstance and checkRealm from getAccessManager
     * before iterating the providers.
     */
    private AccessManager accessManager_;
    private User user_;

    /**
     * One class-wide logger, used alike by the instance methods and by the static helpers such as
     * getUserByID and reorganizeSambaProjectRights4User.
     */
    private static final transient Log logger_ = LogFactory.getLog(
            UserManagementBean.class);

    /**
     * A stateless bean keeps no per-client resources in fields, so the remove, activate and
     * passivate callbacks have nothing to release or restore.
     */
    @Override
    public void ejbRemove() {
    }

    @Override
    public void ejbActivate() {
    }

    @Override
    public void ejbPassivate() {
    }

    @Override
    public void setSessionContext(final SessionContext sessionContext) {
        // The context is kept only in this field.
        this.sessionContext = sessionContext;
    }

    /**
     * @ejb.create-method
     */
    public void ejbCreate() throws CreateException {
        // Both managers are process-wide singletons, so every pooled instance of this bean works
        // on the same objects; the null checks in the list methods only trip if this
        // initialisation did not run.
        userManager_ = UserManager.getInstance();
        accessManager_ = AccessManager.getInstance();
    }

    /**
     * @param username
     * @param fullname
     * @param password
     * @return
     * @throws ImmutableException
     * @throws DuplicateEntityException
     * @ejb.interface-method
     */
    public MessageBean createUser(String username, String fullname,
        final String password, final boolean strongPassword,
        final String changePeriode)
        throws ImmutableException, DuplicateEntityException {
        // User names are stored lower-cased, so the user record, the OsUser lookup and the history
        // and period rows created below all share the lower-case key.
        username = username.toLowerCase();
        UserManagementBean.logger_.info("createUser " + username);
        // The client sends the password DES-encrypted with the key held in CookieKeyCache;
        // everything after this point works on the clear text, and only the fact of decryption is
        // logged, never the value.
        final String decryptedPassword = new DesEncrypter(CookieKeyCache
                .getInstance().getKey()).decrypt(password);
        UserManagementBean.logger_.info("decrypted user password");
        // All three values must be present. A decryption that yields null falls through to the
        // final else and returns the 'user data was null' message.
        if (username != null && fullname != null && decryptedPassword != null) {
            if (username.length() == 0) {
                return new MessageBean(
                    "user name has zero length, cannot create new user");
            }
            // Strong rules apply only when the caller requests them and the strongPasswords
            // setting is absent or equals YES in any letter case; any other setting value disables
            // them even when strongPassword is true.
            if (strongPassword
                    && (ConfigLoader.getInstance().getProperties()
                            .getProperty("strongPasswords") == null || ConfigLoader
                            .getInstance().getProperties()
                            .getProperty("strongPasswords").toUpperCase()
                            .equals("YES"))) {
                // The checks run in order length, digit, punctuation, and the first failure
                // returns its message. A password of 8 characters passes the length test; for
                // example 'secret12' passes length and digit but fails the punctuation test
                // because \p{Punct} needs an ASCII punctuation mark.
                if (decryptedPassword != null
                        && decryptedPassword.length() < 8) {
                    return new MessageBean(
                        "password must execced 8 characters, cannot create new user");
                } else if (!decryptedPassword.matches("(.)*([0-9])+(.)*")) {
                    return new MessageBean(
                        "password must contain at least one number (0-9), cannot create new user");
                } else if (!decryptedPassword.matches("(.)*(\\p{Punct})+(.)*")) {
                    return new MessageBean(
                        "password must contain at least special character (!@#$%^&*()), cannot create new user");
                }
            }
            // The outer catch takes every Exception, including the Duplicate and Immutable
            // exceptions rethrown by the inner block, so callers receive a MessageBean whose text
            // carries the exception instead of a thrown exception.
            try {
                try {
                    UserManagementBean.logger_.debug("createUser");
                    // Creates the bare user record first; the rethrown exceptions swap the library
                    // message for a short one that ends up in the returned MessageBean text
                    // through the outer catch.
                    userManager_.createUser(username);
                    UserManagementBean.logger_.debug("createUser ...done");
                } catch (final DuplicateEntityException ex) {
                    throw new DuplicateEntityException("user already exists");
                } catch (final ImmutableException ex) {
                    throw new ImmutableException("cannot create user "
                            + ex.toString());
                }
                User user = null;
                try {
                    // Re-reads the user just created so its full name and password can be set; a
                    // failure here returns an error message while the bare record already exists.
                    user = userManager_.getUser(username);
                } catch (final EntityNotFoundException e) {
                    return new MessageBean(
                        "internal error, cannot create new user : " + e);
                }

                // SET properties of the new user
                user.setFullName(fullname);
                // The application password goes through User.setPassword, while the Samba hashes
                // computed below are stored separately as columns on the OsUser entity.
                user.setPassword(decryptedPassword);
                UserManagementBean.logger_
                        .debug("getting OSUser for setting variables");
                // Samba Data
                final Context ctx = new InitialContext();
                // The same account is fetched again as an OsUser entity by the lower-cased name,
                // because the NT and LM hash columns and the must-change time live there rather
                // than on User.
                final Object userref = ctx.lookup("OsUser");
                final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                        .narrow(
                            userref,
                            OsUserHome.class);
                final OsUser osuser = userHome.findByName(username);
                // NTPasswd derives both Samba hashes from the clear text once; the NT hash is
                // written to OsUser and reused as the first entry of the password history.
                final NTPasswd sambaPasswords = new NTPasswd(decryptedPassword);
                osuser.setNt_pw(sambaPasswords.getNtPassword());
                osuser.setLm_pw(sambaPasswords.getLmPassword());
                UserManagementBean.logger_
                        .debug("getting OSUser for setting variables ...done");

                UserManagementBean.logger_.debug("getting OsPasswordOldFour");
                final Object passwordref = ctx.lookup("OsPasswordOldFour");
                final OsPasswordOldFourHome passwordHome = (OsPasswordOldFourHome) PortableRemoteObject
                        .narrow(
                            passwordref,
                            OsPasswordOldFourHome.class);
                // A new history row starts with slot one holding the initial NT hash and
                // currentpwd set to 1, so the rotation in setPassword writes the next change into
                // slot two: (1 + 1) mod 5 = 2.
                final OsPasswordOldFour passwd = passwordHome.create(username);
                passwd.setCurrentpwd(new Long(1));
                passwd.setOne(sambaPasswords.getNtPassword());
                UserManagementBean.logger_.debug("getting OsPasswordOldFour ...done");

                UserManagementBean.logger_.debug("getting OsPasswordPeriode");
                final Object perioderef = ctx.lookup("OsPasswordPeriode");
                final OsPasswordPeriodeHome passwordPeriodeHome = (OsPasswordPeriodeHome) PortableRemoteObject
                        .narrow(
                            perioderef,
                            OsPasswordPeriodeHome.class);

                // One counter is set per recognised period (days is set to 183 for BI_YEARLY). An
                // unrecognised changePeriode keeps the WEEKLY label but leaves every counter at
                // zero, so the computed expiry equals the current time.
                int days = 0;
                int months = 0;
                int weeks = 0;
                int years = 0;
                String periode_txt = ServerConstants.PERIODE_WEEKLY;
                if (changePeriode.equals(ServerConstants.PERIODE_NEVER)) {
                    periode_txt = ServerConstants.PERIODE_NEVER;
                }
                if (changePeriode.equals(ServerConstants.PERIODE_YEARLY)) {
                    periode_txt = ServerConstants.PERIODE_YEARLY;
                    years = 1;
                }
                if (changePeriode.equals(ServerConstants.PERIODE_BI_YEARLY)) {
                    periode_txt = ServerConstants.PERIODE_BI_YEARLY;
                    days = 183;
                }
                if (changePeriode.equals(ServerConstants.PERIODE_MONTHLY)) {
                    periode_txt = ServerConstants.PERIODE_MONTHLY;
                    months = 1;
                }
                if (changePeriode.equals(ServerConstants.PERIODE_WEEKLY)) {
                    periode_txt = ServerConstants.PERIODE_WEEKLY;
                    weeks = 1;
                }

                // The period row is created with the normalised label in periode_txt, not with the
                // raw argument.
                final OsPasswordPeriode passwdPeriode = passwordPeriodeHome
                        .create(username, periode_txt);

                // Zeit jetzt
                final long currentDate = System.currentTimeMillis();
                // pwdate records when the password was set, in epoch milliseconds.
                passwdPeriode.setPwdate(new Long(currentDate));

                UserManagementBean.logger_.debug("periode" + periode_txt);
                // A NEVER period stores 0 and returns early, so the OsUser must-change time is
                // left unset here, unlike setPassword and setUserVO which write the OsUserBean
                // NEVER constant.
                if (periode_txt.equals(ServerConstants.PERIODE_NEVER)) {
                    passwdPeriode.setPeriod(new Long(0));
                    UserManagementBean.logger_
                            .debug("getting OsPasswordPeriode ... done");
                    UserManagementBean.logger_.info("createUser ...done");
                    return new MessageBean();
                }

                // Months count as 31 days and years as 365. For MONTHLY the offset is
                // 31*24*3600*1000 = 2,678,400,000 ms added to now. The L suffixes keep every
                // product in long arithmetic, since a year is 31,536,000,000 ms, beyond the int
                // range.
                final long expiredate = weeks * 7L * 24L * 3600L * 1000L + months * 31L
                        * 24L * 3600L * 1000L + years * 365L * 24L * 3600L * 1000L
                        + days * 24L * 3600L * 1000L + currentDate;
                // OsUser keeps the must-change time in seconds while the period row keeps
                // milliseconds, hence the division by 1000 on this line only.
                osuser.setPassMustChangeTime(new Long(expiredate / 1000));
                passwdPeriode.setPeriod(new Long(expiredate));
                UserManagementBean.logger_.debug("expiredate " + expiredate);
                UserManagementBean.logger_.debug("getting OsPasswordPeriode ... done");
                UserManagementBean.logger_.info("createUser ...done");
                final MessageBean message = new MessageBean();
                // The success message has its error flag cleared explicitly and no text.
                message.setError(false);

                return message;
            } catch (final Exception e) {
                // The stack trace is printed; the caller sees only the exception text inside the
                // message.
                e.printStackTrace();
                return new MessageBean(
                    "internal error, cannot create new user : " + e);
            }
        } else {
            return new MessageBean("user data was null, cannot create new user");
        }
    }

    /**
     * @return
     * @ejb.interface-method
     */
    public Vector getAllUsers() {
        UserManagementBean.logger_.info("getAllUsers ");
        Vector listOfUsers = new Vector();
        Collection users = null;
        try {
            // null here means the bean was never initialised, distinct from an empty Vector when
            // no users exist.
            if (userManager_ == null) {
                return null;
            }
            users = userManager_.getUsers();
            final Iterator iterator = users.iterator();
            while (iterator.hasNext()) {
                final User user = (User) iterator.next();
                String username = user.getName();
                // Names ending in $ are machine accounts and names starting with prj_ are project
                // owner accounts created by addSambaProject; both kinds are left out of the user
                // list.
                if (!username.endsWith("$") && !username.startsWith("prj_")) {
                    // The returned property set is not used; the call is made for its effect
                    // before UserVOFactory builds the VO from the name.
                    user.getPropertySet(); // users must be initialized
                    listOfUsers.add(UserVOFactory.getUserVO(username));
                }
            }

            // The comparator is configured with class, getter and type names as strings, so
            // renaming UserVO or its getName method is not caught by the compiler and shows up
            // only at run time.
            Collections
                    .sort(
                        listOfUsers,
                        new GeneralComparator(
                                "at.ixdavan.genome.usermanagement.server.user.VO.UserVO",
                                "getName", "java.lang.String"));

            return listOfUsers;
        } catch (final java.lang.Exception e) {
            UserManagementBean.logger_.fatal("Error : " + e.toString());
            return null;
        }
    }

    /**
     * @param name
     * @return
     * @ejb.interface-method
     */
    public ExtendedUserVO getUserVOExtended(final String name) {
        // Delegates with ignoreCache false, so a cached VO may be returned.
        return this.getUserVOExtended(name, false);
    }

    /**
     * @param name
     * @param ignoreCache
     * @return
     * @ejb.interface-method
     */
    public ExtendedUserVO getUserVOExtended(final String name,
        final boolean ignoreCache) {
        UserManagementBean.logger_.info("getUserVOExtended " + name);
        // Null or empty names and any exception from the factory all give null, so callers cannot
        // tell a missing user from a lookup failure.
        if (name == null || name.length() == 0) {
            return null;
        }
        UserManagementBean.logger_.debug("get UserVO of User : " + name);
        try {
            // The ignoreCache flag is passed unchanged to the factory.
            return ExtendedUserVOFactory.getUserVO(name,
                ignoreCache);
        } catch (final Exception ex) {
            return null;
        }
    }

    /**
     * Get all users key of a specified user
     * 
     * @param name
     * @return
     * @ejb.interface-method
     */
    public Collection getKeysOfUser(final String name) {
        UserManagementBean.logger_.info("getKeysOfUser " + name);
        // An empty name returns null without touching the user manager.
        if (name.length() == 0) {
            return null;
        }
        User user = null;
        try {
            user = userManager_.getUser(name);
            final PropertySet propertyset = user.getPropertySet();
            // Returns the key collection of the user's property set as the property set provides
            // it; an unknown user and a property error both map to null.
            return propertyset.getKeys();
        } catch (final PropertiesException ex) {
            return null;
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * @param name
     * @param type
     * @param key
     * @param value
     * @return
     * @ejb.interface-method
     */
    public boolean addPropertyToUser(final String name, final int type,
        final String key, final Object value) {
        UserManagementBean.logger_.info("addPropertyToUser " + name);
        // Null or empty name and key are rejected up front. The runtime type of value must match
        // type, because the casts below throw ClassCastException, which is not caught in this
        // method.
        if (name == null || key == null || value == null) {
            return false;
        }
        if (name.length() == 0 || key.length() == 0) {
            return false;
        }
        final User user;
        try {
            user = userManager_.getUser(name);
            final PropertySet properties = user.getPropertySet();
            switch (type) {
                case PropertySet.BOOLEAN:
                    // BOOLEAN expects a String: '1' or 'true' in any letter case gives true and
                    // anything else false, so 'yes' stores false.
                    if (((String) value).equals("1")
                            || ((String) value).toLowerCase().equals("true")) {
                        properties.setBoolean(key, true);
                    } else {
                        properties.setBoolean(key, false);
                    }
                    break;
                case PropertySet.INT:
                    // INT, LONG and DOUBLE each expect the matching wrapper object and store its
                    // primitive value.
                    properties.setInt(key, ((Integer) value).intValue());
                    break;
                case PropertySet.LONG:
                    properties.setLong(key, ((Long) value).longValue());
                    break;
                case PropertySet.DOUBLE:
                    properties.setDouble(key, ((Double) value).doubleValue());
                    break;
                case PropertySet.STRING:
                    properties.setString(key, (String) value);
                    break;
                case PropertySet.TEXT:
                    properties.setText(key, (String) value);
                    break;
                case PropertySet.DATE:
                    // DATE expects a Long holding epoch milliseconds, wrapped into a
                    // java.sql.Timestamp before storing.
                    properties.setDate(key, new java.sql.Timestamp(((Long) value).longValue()));
                    break;
                case PropertySet.OBJECT:
                    properties.setObject(key, value);
                    break;
                case PropertySet.XML:
                    // XML expects a DOM Document and DATA a byte array; OBJECT stores the value as
                    // given.
                    properties.setXML(key, (Document) value);
                    break;
                case PropertySet.DATA:
                    properties.setData(key, (byte[]) value);
                    break;
                // An unknown type code returns false without changing anything.
                default:
                    return false;
            }
            // true means the setter ran. Unlike deleteProperty and setUserVO, this method does not
            // refresh ExtendedUserVOCache, so a cached ExtendedUserVO can still show the old
            // value.
            return true;
        } catch (final EntityNotFoundException ex) {
            return false;
        }
    }

    /**
     * @param name
     * @param password
     * @param changePeriode
     * @param strong
     * @param sendMail
     * @return
     * @ejb.interface-method
     */
    public MessageBean setPassword(final String name, final String password,
        final String changePeriode, final boolean strong,
        final boolean sendMail) {
        UserManagementBean.logger_.info("setPassword " + name);
        // Same decryption as in createUser, using the key from CookieKeyCache.
        final String decryptedPassword = new DesEncrypter(CookieKeyCache
                .getInstance().getKey()).decrypt(password);
        UserManagementBean.logger_.info("decrypted user password");
        // The checks follow the decryption and also reject an empty decrypted password, which
        // createUser does not test.
        if (name == null || name.length() == 0 || decryptedPassword == null
                || decryptedPassword.length() == 0) {
            UserManagementBean.logger_
                    .error("setPassword(): username or password null");
            return new MessageBean("given name or password is null");
        }
        String emailaddress = null;
        try {
            OsPasswordOldFourHome passwordHome = null;
            OsPasswordPeriodeHome passwordPeriodeHome = null;
            OsPasswordOldFour passwordHistory = null;
            OsPasswordPeriode passwdPeriode = null;
            // This context is reused later for the history and change-flag lookups; the period
            // lookup below makes its own.
            Context ctx = new InitialContext();
            final Object userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            // findByName throws FinderException for an unknown name, which the outer handler maps
            // to 'cannot find user'.
            final OsUser osuser = userHome.findByName(name);

            // check if it really a active user
            final User user = userManager_.getUser(name);
            // The address is captured now for the optional notification at the end; a user without
            // an address gets no mail.
            emailaddress = user.getEmail();
            // check if password was not used before ? for x times
            String oldPasswordHash = null;
            String newPasswordHash = null;
            try {
                UserManagementBean.logger_
                        .debug("calculating new NTPasswd hash");
                // History checks and storage work on this NT hash, never on the clear text; a
                // hashing failure returns before anything has been changed.
                final NTPasswd ntPW = new NTPasswd(decryptedPassword);
                newPasswordHash = ntPW.getNtPassword();
            } catch (final Exception ex6) {
                return new MessageBean(
                    "internal error, cannot create Windows NT password");
            }

            // Same rule as createUser: strong checks only when requested and the strongPasswords
            // setting is absent or YES.
            if (strong
                    && (ConfigLoader.getInstance().getProperties()
                            .getProperty("strongPasswords") == null || ConfigLoader
                            .getInstance().getProperties()
                            .getProperty("strongPasswords").toUpperCase()
                            .equals("YES"))) {
                if (decryptedPassword != null
                        && decryptedPassword.length() < 8) {
                    return new MessageBean("password must execced 8 characters");
                } else if (!decryptedPassword.matches("(.)*([0-9])+(.)*")) {
                    return new MessageBean(
                        "password must contain at least one number (0-9)");
                } else if (!decryptedPassword.matches("(.)*(\\p{Punct})+(.)*")) {
                    return new MessageBean(
                        "password must contain at least special character (!@#$%^&*())");
                }

                // The reuse check runs only under strong rules; without them a repeated password
                // is accepted.
                try {
                    UserManagementBean.logger_
                            .debug("check older four strong passwords..");
                    final Object passwordref = ctx.lookup("OsPasswordOldFour");
                    // The current NT hash is read before the history lookup so that, if no history
                    // row exists, it can seed the new row.
                    oldPasswordHash = osuser.getNt_pw();
                    passwordHome = (OsPasswordOldFourHome) PortableRemoteObject
                            .narrow(
                                passwordref,
                                OsPasswordOldFourHome.class);
                    final OsPasswordOldFour passwd = passwordHome
                            .findByUsername(name);
                    // check the old passwords
                    if (newPasswordHash.equals(passwd.getOne())) {
                        UserManagementBean.logger_
                                .error("password one is equal, password allready used before");
                        return new MessageBean("new password already used before");
                    }
                    if (newPasswordHash.equals(passwd.getTwo())) {
                        UserManagementBean.logger_
                                .error("password two is equal, password allready used before");
                        return new MessageBean("new password already used before");
                    }
                    if (newPasswordHash.equals(passwd.getThree())) {
                        UserManagementBean.logger_
                                .error("password three is equal, password already used before");
                        return new MessageBean("new password already used before");
                    }
                    if (newPasswordHash.equals(passwd.getFour())) {
                        UserManagementBean.logger_
                                .error("password four is equal, password allready used before");
                        return new MessageBean("new password already used before");
                    }
                } catch (final FinderException ex2) {
                    // never saved before
                    UserManagementBean.logger_
                            .debug("password not yet changed, create new entry");
                    // No history yet: a row is created with the previous hash in slot one and
                    // currentpwd 0. The rotation below computes (0 + 1) mod 5 = 1 and writes the
                    // new hash into slot one as well.
                    try {
                        final OsPasswordOldFour pass = passwordHome
                                .create(name);
                        // must save the old password als number 1
                        pass.setCurrentpwd(new Long(0));
                        pass.setOne(oldPasswordHash);
                    } catch (final CreateException ex5) {
                        return new MessageBean(
                            "internal error, cannot create new entry for password duration");
                    }
                } catch (final NamingException ex2) {
                    return new MessageBean(
                        "internal error, cannot create new entry for password duration");
                }
            }

            // set time in DB, when password was changed..
            UserManagementBean.logger_
                    .debug("change password periode in database");
            // The period row is looked up with its own context. If it is missing it is created as
            // MONTHLY, and its type is then overwritten by setPwdtype below.
            Object perioderef = null;
            try {
                final Context context = new InitialContext();
                perioderef = context.lookup("OsPasswordPeriode");
                passwordPeriodeHome = (OsPasswordPeriodeHome) PortableRemoteObject
                        .narrow(
                            perioderef,
                            OsPasswordPeriodeHome.class);
                passwdPeriode = passwordPeriodeHome.findByUsername(name);
            } catch (final NamingException ex7) {
                UserManagementBean.logger_.error(ex7);
                return new MessageBean(
                    "internal error, cannot set periode of password changing");
            } catch (final FinderException ex8) {
                try {
                    passwdPeriode = passwordPeriodeHome.create(name,
                        ServerConstants.PERIODE_MONTHLY);
                    UserManagementBean.logger_
                            .debug("created new passwdPeriode for user " + name);
                } catch (final CreateException ex9) {
                    UserManagementBean.logger_.error(ex9);
                    return new MessageBean(
                        "internal error, cannot set periode of password changing");
                }
            }
            // Zeit jetzt
            final long currentDate = System.currentTimeMillis();
            // pwdate is reset to now on every password change, in epoch milliseconds.
            passwdPeriode.setPwdate(new Long(currentDate));

            // security stuff for windows password

            int days = 0;
            // Unlike createUser, the choice is an else-if chain whose final else behaves as
            // weekly, so an unrecognised changePeriode gets a one-week expiry and the WEEKLY
            // label.
            int months = 0;
            int weeks = 0;
            int years = 0;
            String periode_txt = ServerConstants.PERIODE_WEEKLY;
            if (changePeriode.equals(ServerConstants.PERIODE_NEVER)) {
                periode_txt = ServerConstants.PERIODE_NEVER;
            } else if (changePeriode.equals(ServerConstants.PERIODE_YEARLY)) {
                periode_txt = ServerConstants.PERIODE_YEARLY;
                years = 1;
            } else if (changePeriode.equals(ServerConstants.PERIODE_BI_YEARLY)) {
                periode_txt = ServerConstants.PERIODE_BI_YEARLY;
                days = 183;
            } else if (changePeriode.equals(ServerConstants.PERIODE_MONTHLY)) {
                periode_txt = ServerConstants.PERIODE_MONTHLY;
                months = 1;
            } else if (changePeriode.equals(ServerConstants.PERIODE_WEEKLY)) {
                periode_txt = ServerConstants.PERIODE_WEEKLY;
                weeks = 1;
            } else {
                // default
                weeks = 1;
            }
            // The stored type is the normalised label, so an unknown input is recorded as WEEKLY.
            passwdPeriode.setPwdtype(periode_txt);

            // For periods other than NEVER, expiredate is an absolute time in milliseconds; for
            // YEARLY from a current time T it is T + 31,536,000,000.
            long expiredate = 0;
            // NEVER stores period 0 and uses OsUserBean.PASS_MUST_CHANGE_TIME_NEVER as the
            // must-change value; that constant is later written unchanged, not divided by 1000
            // like computed expiries.
            if (periode_txt.equals(ServerConstants.PERIODE_NEVER)) {
                passwdPeriode.setPeriod(new Long(0));
                expiredate = OsUserBean.PASS_MUST_CHANGE_TIME_NEVER
                        .longValue();
                UserManagementBean.logger_
                        .debug("getting OsPasswordPeriode ... done");
            } else {
                // staff for windows password
                expiredate = weeks * 7L * 24L * 3600L * 1000L + months * 31L * 24L
                        * 3600L * 1000L + years * 365L * 24L * 3600L * 1000L + days
                        * 24L * 3600L * 1000L + currentDate;
                UserManagementBean.logger_.debug("weeks: " + weeks
                        + ", months: " + months + ", years: " + years);

                // staff for OsPasswordPeriode
                passwdPeriode.setPeriod(new Long(expiredate));

                // expiredate / 86400000 logs the absolute expiry as whole days since the epoch,
                // not the length of the period.
                UserManagementBean.logger_.info("set new passwdPeriode "
                        + (expiredate / 86400000) + " for user: " + name);
            }

            // set password in old four table
            try {
                // The history row is read again here, after the strong branch may have created it,
                // so the rotation always works on the stored row.
                ctx = new InitialContext();
                final Object passwordrefOld = ctx
                        .lookup("OsPasswordOldFour");
                passwordHome = (OsPasswordOldFourHome) PortableRemoteObject
                        .narrow(
                            passwordrefOld,
                            OsPasswordOldFourHome.class);
                passwordHistory = passwordHome.findByUsername(name);

                // password was changed before, so just add new password
                UserManagementBean.logger_
                        .debug("set old four passwords...");
                // A null pointer in the row is treated as 0, which makes the next slot one.
                Long currentPwd = passwordHistory.getCurrentpwd();
                if (currentPwd == null) {
                    currentPwd = new Long(0);
                }

                // currentpwd cycles 1, 2, 3, 4, 1: (c + 1) mod 5 is 0 only after 4, and that 0 is
                // mapped back to 1. From 2 the next slot is 3, from 4 it is 1, and the new hash
                // overwrites whatever that slot held.
                long currentPW = (currentPwd.longValue() + 1) % 5;
                if (currentPW == 0) {
                    currentPW = 1;
                }
                passwordHistory.setCurrentpwd(new Long(currentPW));
                if (currentPW == 1) {
                    passwordHistory.setOne(newPasswordHash);
                }
                if (currentPW == 2) {
                    passwordHistory.setTwo(newPasswordHash);
                }
                if (currentPW == 3) {
                    passwordHistory.setThree(newPasswordHash);
                }
                if (currentPW == 4) {
                    passwordHistory.setFour(newPasswordHash);
                }

            } catch (final NamingException ex4) {
                return new MessageBean(
                    "internal server error, cannot find OsPasswordOldFour");
            } catch (final FinderException ex10) {
                UserManagementBean.logger_.debug("password of user " + name
                        + "changed the first time");
                // When no row exists at this point (the non-strong path on a first change), a
                // blank row is created, but the new hash is not written into it during this call.
                try {
                    passwordHistory = passwordHome.create(name);
                } catch (final CreateException ex11) {
                    return new MessageBean(
                        "internal server error, cannot create oldfour");
                }
            }

            // update password of all passwords of the machines (samba)
            UserManagementBean.logger_
                    .debug("setting NT && LM Password ");
            NTPasswd sambaPasswords = null;
            // From here on the new password is written: first to User, then as NT and LM hashes on
            // OsUser, so Samba logins and application logins both use it.
            user.setPassword(decryptedPassword);
            try {
                sambaPasswords = new NTPasswd(decryptedPassword);
                osuser.setNt_pw(sambaPasswords.getNtPassword());
                osuser.setLm_pw(sambaPasswords.getLmPassword());
                // Last-set and can-change times are stored in seconds (currentDate / 1000),
                // matching the unit of the computed must-change value below.
                osuser.setPassLastSetTime(new Long(currentDate / 1000));
                osuser.setPassCanChangeTime(new Long(currentDate / 1000));

                // The NEVER constant is already in its final form, while computed expiries are
                // converted from milliseconds to seconds.
                if (periode_txt.equals(ServerConstants.PERIODE_NEVER)) {
                    osuser.setPassMustChangeTime(new Long(expiredate));
                } else {
                    osuser.setPassMustChangeTime(new Long(expiredate / 1000));
                }

            } catch (final Exception ex1) {
                ex1.printStackTrace();
                return new MessageBean(
                    "internal server error, set Windows NT passwords");
            }

            // DELETE FLAG for password changing..
            UserManagementBean.logger_.debug("delete flag for passwordchange");
            // The forced-change flag is a row in OsUserChangepassword keyed by user name; removing
            // it clears the demand set by setUserChangePassword or setUserVO, and a missing row
            // only means the flag was not set.
            Object changePWref = ctx.lookup("OsUserChangepassword");
            final OsUserChangepasswordHome passwordChangeHome = (OsUserChangepasswordHome) PortableRemoteObject
                    .narrow(
                        changePWref,
                        OsUserChangepasswordHome.class);
            OsUserChangepassword flag;
            try {
                flag = passwordChangeHome.findByPrimaryKey(name);
                flag.remove();
                UserManagementBean.logger_
                        .debug("userHasToChangePasswordFlag deleted for  "
                                + name);
            } catch (final RemoveException ex3) {
                // A failed removal is only printed; the password change still counts as
                // successful.
                ex3.printStackTrace();
            } catch (final FinderException ex3) {
                // flag was not set
            }

            // update user cache
            UserManagementBean.logger_.debug("Updating Cache");
            // The cache is refreshed after all entity changes so readers of ExtendedUserVO see the
            // new password state and cleared flag.
            ExtendedUserVOCache.getInstance().updateUser(name);
            if ((emailaddress != null) && sendMail) {
                UserManagementBean.logger_.debug("sending mail");
                // The mail text is the changePassword1 setting, the user name, a line break, the
                // changePassword2 setting, and the new clear-text password in double quotes.
                String messageToUser = ConfigLoader.getInstance()
                        .getProperties().getProperty("changePassword1");
                messageToUser = messageToUser + " " + name + "\n";
                messageToUser = messageToUser
                        + ConfigLoader.getInstance().getProperties()
                                .getProperty("changePassword2");
                messageToUser = messageToUser + " \"" + decryptedPassword
                        + "\"";
                MailManager.send(emailaddress, messageToUser);
                UserManagementBean.logger_
                        .info("send user : "
                                + name
                                + " a email with new password to address: "
                                + emailaddress);

            }

            // The success message carries text and has its error flag cleared.
            final MessageBean msg = new MessageBean("action successfull");
            msg.setError(false);
            UserManagementBean.logger_.info("...done setPassword");
            return msg;

        } catch (final NamingException ne) {
            // The remaining checked exceptions from the main block map to short messages; runtime
            // exceptions are not caught here and reach the container.
            ne.printStackTrace();
            return new MessageBean("internal server error, naming exception");
        } catch (final FinderException fe) {
            fe.printStackTrace();
            return new MessageBean("internal server error, cannot find user");
        } catch (final EntityNotFoundException ex) {
            UserManagementBean.logger_.error(ex);
            return new MessageBean("internal server error, cannot find user");
        } catch (final ImmutableException ex) {
            UserManagementBean.logger_.error(ex);
            return new MessageBean(
                "internal server error, cannot change password of user");
        }
    }

    /**
     * @param username
     * @return
     * @ejb.interface-method
     */
    public Vector getApplicationsForUser(final String username) {
        UserManagementBean.logger_.info("getApplicationsForUser " + username);
        // A null name returns null, while an unknown user returns an empty Vector.
        if (username == null) {
            return null;
        }
        UserManagementBean.logger_.debug("try get App for " + username);
        final Vector appList = new Vector();
        User user = null;
        Context ctx = null;
        Iterator iter = null;
        Iterator iter2 = null;
        try {
            user = UserManager.getInstance().getUser(username);
        } catch (final EntityNotFoundException ex1) {
            return new Vector();
        }
        // The elements of user.getGroups are cast to SmallGroupVO below, so the collection must
        // hold those value objects.
        final Vector groupList = new Vector(user.getGroups());

        UserManagementBean.logger_
                .debug("will look for group enabled in applications, user in "
                        + groupList.size() + " groups");
        // first check groups
        try {
            // Applications come from two sources: realms enabled for any of the user's groups, and
            // realms assigned to the user directly. Both are appended to one list that is passed
            // through FilterDoubleEntries before it is returned.
            ctx = new InitialContext();
            final Object groupref = ctx.lookup("OsGroupInRealm");
            OsGroupInRealmHome grouphome = null;
            grouphome = (OsGroupInRealmHome) PortableRemoteObject.narrow(
                groupref,
                OsGroupInRealmHome.class);

            iter = groupList.iterator();
            Vector groupRealmList = null;
            while (iter.hasNext()) {
                try {
                    // A group enabled in no realm raises FinderException here; it is treated as an
                    // empty list so the loop moves on to the next group.
                    groupRealmList = new Vector(grouphome
                            .findAllRealmsOfGroup(((SmallGroupVO) iter.next())
                                    .getName()));
                } catch (final FinderException ex2) {
                    UserManagementBean.logger_
                            .debug("group not enabled in an application");
                    groupRealmList = new Vector();
                }
                iter2 = groupRealmList.iterator();
                while (iter2.hasNext()) {
                    final OsGroupInRealm app = (OsGroupInRealm) iter2.next();
                    UserManagementBean.logger_.debug("add application "
                            + app.getRealm());
                    appList.add(new ApplicationVO(app.getRealm()));
                }
            }
            UserManagementBean.logger_.debug("size of Apps from groups: "
                    + appList.size());
        } catch (final NamingException ex3) {
            // A naming failure in the group step is only printed; the direct realm lookup still
            // runs.
            ex3.printStackTrace();
        }
        try {
            ctx = new InitialContext();
            final Object ref = ctx.lookup("OsUserInRealm");
            OsUserInRealmHome home = null;
            home = (OsUserInRealmHome) PortableRemoteObject.narrow(
                ref,
                OsUserInRealmHome.class);
            final Vector realmList = new Vector(home
                    .findAllRealmsOfUser(username));
            UserManagementBean.logger_.debug("size of Apps: "
                    + realmList.size());

            iter = realmList.iterator();
            while (iter.hasNext()) {
                final OsUserInRealm userInRealm = (OsUserInRealm) iter.next();
                appList.add(new ApplicationVO(userInRealm.getRealm()));
            }
            // The group and direct entries share one list, so a realm reached both ways is present
            // twice before filtering.
            return FilterDoubleEntries.filterApplications(appList);
        } catch (final NamingException ex) {
            UserManagementBean.logger_.error(ex);
        } catch (final FinderException ex) {
            UserManagementBean.logger_.error(ex);
        }
        // A failure in the direct realm lookup discards the group results too and returns an empty
        // Vector.
        return new Vector();
    }

    /**
     * @param username
     *            deletes user
     * @ejb.interface-method
     */
    public boolean deleteUser(final String username) {
        UserManagementBean.logger_.info("deleteUser " + username);
        // A null name returns false without touching any store.
        if (username == null) {
            return false;
        }
        // The account named admin, in any letter case, can never be deleted.
        if (username.equalsIgnoreCase("admin")) {
            return false;
        }
        Long userid = null;
        Context ctx = null;
        try {
            // An unknown user jumps to the final catch and returns true, so deleting a missing
            // user counts as success.
            final User user = userManager_.getUser(username);
            final List userGroups = user.getGroups();
            // Group memberships are removed first, through the user manager, before the record
            // itself is removed further down.
            Iterator iter = userGroups.iterator();
            while (iter.hasNext()) {
                final Group group = userManager_.getGroup(((SmallGroupVO) iter
                        .next()).getName());
                UserManagementBean.logger_.debug("delete user from group "
                        + group.getName());
                user.removeFromGroup(group);
            }

            UserManagementBean.logger_.debug("delete user " + username);
            try {
                // The inner try covers the Samba, LDAP and project cleanup; any failure there is
                // printed and the delete carries on with realm and property cleanup.
                try {
                    ctx = new InitialContext();
                    final Object userref = ctx.lookup("OsUser");
                    final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                            .narrow(
                                userref,
                                OsUserHome.class);
                    final OsUser osuser = userHome.findByName(username);
                    // The numeric id keys both the LDAP entry and the project table rows removed
                    // below.
                    userid = osuser.getId();

                    // delete user on samba, if exists there
                    if (osuser.getDomain() != null) {
                        UserManagementBean.logger_
                                .debug("delete user on samba server"
                                        + username);
                        final SSHConnection sshConnection = new SSHConnection(
                                this.getOrganizationalunitsLdap4CurrentDomain()
                                        .getOu());
                        sshConnection.deleteUser(username, osuser
                                .getUidNumber());
                        UserManagementBean.logger_
                                .debug("delete user on samba server... done");
                    }

                    // delete LdapEntry..
                    UserManagementBean.logger_.debug("delete the ldap entry");
                    // User LDAP entries sit under OU=users of the current domain's organisational
                    // unit; removeUserLdapEntry deletes the child entries keyed by this id
                    // together with their object-class rows.
                    UserManagementBean.removeUserLdapEntry(userid,
                        "OU=users,"
                                + this.getOrganizationalunitsLdap4CurrentDomain()
                                        .getDn());

                    // deleting from property if exists
                    UserManagementBean.logger_
                            .debug("deleting user from samba projects");
                    try {
                        // Project memberships are deleted with a direct SQL statement through the
                        // MySqlDS data source; an SQL error is logged and the delete continues.
                        final DataSource ds = (DataSource) ctx
                                .lookup("java:comp/env/MySqlDS");
                        final Connection con = ds.getConnection();
                        final Statement stmtE = con.createStatement();
                        stmtE
                                .executeUpdate("delete from samba_project_user where userid = '"
                                        + userid + "'");
                        stmtE.close();
                        con.close();
                    } catch (final SQLException sqlex) {
                        UserManagementBean.logger_
                                .error("Exception in sql Statement:" + sqlex);
                    }

                } catch (final ObjectNotFoundException ex2) {
                    System.out
                            .println("I am now in the caught exception");
                    System.out.println(ex2.toString());
                } catch (final RemoveException ex2) {
                    ex2.printStackTrace();
                } catch (final FinderException ex2) {
                    ex2.printStackTrace();
                } catch (final NamingException ex2) {
                    ex2.printStackTrace();
                } catch (final Exception ex2) {
                    System.out
                            .println("I am now in the caught full exception");
                }

                // remove from template
                UserManagementBean.logger_
                        .debug("delete from template userList");
                // Each registered resource provider names one realm; for each, the user's realm
                // assignment and admin entry are removed if present, and a missing row is the
                // normal case that is only logged.
                accessManager_ = AccessManager.getInstance();
                final Vector appList = new Vector(accessManager_
                        .getResourceProviders());
                String realm;
                PropertySet properties;
                Vector keys;
                String key;
                iter = appList.iterator();
                while (iter.hasNext()) {
                    realm = ((BaseProvider) iter.next()).getRealm();
                    try {
                        final Object ref = ctx.lookup("OsUserInRealm");
                        OsUserInRealmHome home = null;
                        home = (OsUserInRealmHome) PortableRemoteObject.narrow(
                            ref,
                            OsUserInRealmHome.class);
                        final OsUserInRealm userInRealm = home
                                .findUserInRealm(username, realm);
                        userInRealm.remove();
                    } catch (final RemoveException ex) {
                        ex.printStackTrace();
                    } catch (final FinderException ex) {
                        UserManagementBean.logger_
                                .debug("no user in OsUserInRealm found for application  "
                                        + realm);
                        // nothing to do
                    } catch (final NamingException ex) {
                        ex.printStackTrace();
                    }
                    // delete from admin list
                    UserManagementBean.logger_.debug("delete from admin list");
                    try {
                        ctx = new InitialContext();
                        final Object ref = ctx.lookup("OsAdmins");
                        OsAdminsHome home = null;
                        home = (OsAdminsHome) PortableRemoteObject.narrow(ref,
                            OsAdminsHome.class);
                        final OsAdmins adminEntry = home
                                .findByRealmAndUsername(realm, username);
                        adminEntry.remove();
                    } catch (final RemoveException ex) {
                        ex.printStackTrace();
                    } catch (final FinderException ex) {
                        UserManagementBean.logger_
                                .debug("no user in OsAdmins found for appliaction "
                                        + realm);
                        // nothing to do
                    } catch (final NamingException ex) {
                        ex.printStackTrace();
                    }
                }
                // delete the keys
                UserManagementBean.logger_.debug("delete the keys for user");
                // Every property is removed key by key before the user record itself; the keys are
                // copied into a Vector first and then removed one at a time.
                properties = user.getPropertySet();
                keys = new Vector(properties.getKeys());
                iter = keys.iterator();
                while (iter.hasNext()) {
                    key = (String) iter.next();
                    UserManagementBean.logger_
                            .debug("will delete key " + key + " of user "
                                    + username);
                    properties.remove(key);
                }

                // ImmutableException from the removal returns false; any other exception in this
                // block is printed and the cleanup of the related tables below still runs.
                user.remove();
            } catch (final ImmutableException ex) {
                return false;
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // remove user as member of Institut
            UserManagementBean.logger_
                    .debug("remove user as memeber of institut");
            try {
                Collection collection;
                OsInstitutMembersHome home = null;
                // Institute memberships are fetched for both values of the finder's boolean
                // argument and merged, so rows of either kind are removed.
                ctx = new InitialContext();
                final Object ref = ctx.lookup("OsInstitutMembers");
                home = (OsInstitutMembersHome) PortableRemoteObject.narrow(ref,
                    OsInstitutMembersHome.class);
                collection = new Vector(home.findByUsername(username, true));
                collection.addAll(home.findByUsername(username, false));
                for (final Iterator members = collection.iterator(); members.hasNext();) {
                    ((OsInstitutMembers) members.next()).remove();
                }
            } catch (final FinderException ex1) {
                UserManagementBean.logger_
                        .debug("user not found in institutemembers");
            } catch (final RemoveException ex1) {
                ex1.printStackTrace();
            } catch (final NamingException ex1) {
                ex1.printStackTrace();
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

            // remove last Passwords
            UserManagementBean.logger_.debug("remove last Passwords");
            // The blocks from here each clear one per-user table (password history, last login,
            // logging, login failures, password period, LDAP group memberships) and each one
            // tolerates a missing row.
            OsPasswordOldFourHome passwordHome = null;
            try {
                Object passwordref = ctx.lookup("OsPasswordOldFour");
                passwordHome = (OsPasswordOldFourHome) PortableRemoteObject
                        .narrow(
                            passwordref,
                            OsPasswordOldFourHome.class);
                final OsPasswordOldFour passwd = passwordHome
                        .findByUsername(username);
                passwd.remove();
            } catch (final RemoveException ex3) {
                UserManagementBean.logger_.error("OsPasswordOldFour : "
                        + ex3);
            } catch (final FinderException ex3) {
                UserManagementBean.logger_.error("OsPasswordOldFour : "
                        + ex3);
            } catch (final NamingException ex3) {
                UserManagementBean.logger_.error("OsPasswordOldFour : "
                        + ex3);
            }

            // remove last Logins
            UserManagementBean.logger_.debug("remove lastlogin");
            OsLastloginHome osLastloginHome = null;
            try {
                final Object lastloginref = ctx.lookup("OsLastlogin");
                osLastloginHome = (OsLastloginHome) PortableRemoteObject
                        .narrow(
                            lastloginref,
                            OsLastloginHome.class);
                final OsLastlogin osLastlogin = osLastloginHome
                        .findByUsername(username);
                osLastlogin.remove();
            } catch (final RemoveException ex4) {
                ex4.printStackTrace();
            } catch (final FinderException ex4) {
                UserManagementBean.logger_.debug("OsLastlogin : user not found "
                        + username);
            } catch (final NamingException ex4) {
                ex4.printStackTrace();
            }

            // remove logging
            UserManagementBean.logger_.debug("remove logging");
            OsLoggingHome osLoggingHome = null;
            try {
                final Object loggingref = ctx.lookup("OsLogging");
                osLoggingHome = (OsLoggingHome) PortableRemoteObject
                        .narrow(
                            loggingref,
                            OsLoggingHome.class);
                final Collection osLoggings = osLoggingHome
                        .findByUsername(username);
                // Each logging row is removed in its own try so one failed removal does not stop
                // the rest.
                final Vector v = new Vector(osLoggings);
                for (int i = 0; i < v.size(); i++) {
                    final OsLogging osLogging = (OsLogging) v.get(i);
                    try {
                        osLogging.remove();
                    } catch (final RemoveException ex4) {
                        ex4.printStackTrace();
                    }
                }

            } catch (final FinderException ex4) {
                UserManagementBean.logger_.debug("OsLogging : user not found "
                        + username);
            } catch (final NamingException ex4) {
                ex4.printStackTrace();
            }

            // remove loginfailures
            UserManagementBean.logger_.debug("remove loginfailures");
            OsLoginFailuresHome home = null;
            try {
                final Object failure = ctx.lookup("OsLoginFailures");
                home = (OsLoginFailuresHome) PortableRemoteObject.narrow(
                    failure,
                    OsLoginFailuresHome.class);
                // A missing login-failure row is ignored without logging.
                home.findbyName(username).remove();
            } catch (final FinderException ex) {
            } catch (final RemoveException ex) {
                ex.printStackTrace();
            } catch (final NamingException ex) {
                ex.printStackTrace();
            }

            // delete entry in OsPasswordPeriode
            try {
                final Object perioderef = ctx.lookup("OsPasswordPeriode");
                final OsPasswordPeriodeHome passwordPeriodeHome = (OsPasswordPeriodeHome) PortableRemoteObject
                        .narrow(
                            perioderef,
                            OsPasswordPeriodeHome.class);
                final OsPasswordPeriode passwdPeriode = passwordPeriodeHome
                        .findByUsername(username);
                passwdPeriode.remove();
            } catch (final RemoveException ex4) {
                ex4.printStackTrace();
            } catch (final FinderException ex4) {
                UserManagementBean.logger_
                        .debug("OsPasswordPeriode : user not found " + username);
            } catch (final NamingException ex4) {
                ex4.printStackTrace();
            }

            // delete entry in GroupmembersLdap
            try {
                final Object refGroupMembersLdap = ctx
                        .lookup("GroupmembersLdap");
                final GroupmembersLdapHome groupmembersLdapHome = (GroupmembersLdapHome) PortableRemoteObject
                        .narrow(
                            refGroupMembersLdap,
                            GroupmembersLdapHome.class);
                final Vector v = new Vector(groupmembersLdapHome
                        .findByUserName(username));
                for (int i = 0; i < v.size(); i++) {
                    final GroupmembersLdap gml = (GroupmembersLdap) v.get(i);
                    gml.remove();
                }
            } catch (final RemoveException ex4) {
                ex4.printStackTrace();
            } catch (final FinderException ex4) {
                UserManagementBean.logger_.debug("user not found "
                        + username);
            } catch (final NamingException ex4) {
                ex4.printStackTrace();
            }
            UserManagementBean.logger_
                    .debug("deleted user successfully");

            // update user cache
            ExtendedUserVOCache.getInstance().removeUser(username);
            // The cache entry is dropped first, then true is returned even if cleanup steps above
            // failed and were only printed.
            return true;
        } catch (final EntityNotFoundException ex) {
            return true;
        }
    }

    /**
     * @param vo
     * @return
     * @ejb.interface-method
     */
    public boolean setUserVO(final ExtendedUserVO vo, final boolean isAdmin) {
        UserManagementBean.logger_.info("setUserVO " + vo.getName());
        // isAdmin decides whether disabledRealmList may be written; see the string update loop
        // below.
        if (vo == null) {
            return false;
        }
        boolean success = true;
        final PropertySetVO propertiesVO = vo.getProperties();
        // The VO carries its properties split into five maps by storage type, each keyed by
        // property name; every map is applied to the user's PropertySet in turn.
        final HashMap dataVO = propertiesVO.getDataEntityVO();
        final HashMap dateVO = propertiesVO.getDateEntityVO();
        final HashMap decimalVO = propertiesVO.getDecimalEntityVO();
        final HashMap numberVO = propertiesVO.getNumberEntityVO();
        final HashMap stringVO = propertiesVO.getStringEntityVO();

        User user = null;
        try {
            user = userManager_.getUser(vo.getName());
        } catch (final EntityNotFoundException ex) {
            UserManagementBean.logger_.error("user " + vo.getName()
                    + "not found");
            return false;
        }
        final PropertySet properties = user.getPropertySet();

        // check if user has deleted a already set key/value pair
        final Vector existingKeys = new Vector(properties.getKeys());
        final Vector userKeys = new Vector(propertiesVO.getKeys());
        Set set = null;
        Iterator iter = null;
        String key;
        // Deletions are detected only when the store has more keys than the VO; then every stored
        // key absent from the VO is removed except fullName, expiredate, startdate and email. With
        // equal counts, a key replaced by another is added but the old one is kept.
        if (existingKeys.size() > userKeys.size()) {
            UserManagementBean.logger_.debug("!! keys has been deleted");
            iter = existingKeys.iterator();
            while (iter.hasNext()) {
                key = (String) iter.next();
                UserManagementBean.logger_.debug("key: " + key);
                if (propertiesVO.exists(key)) {
                    continue;
                }
                UserManagementBean.logger_
                        .info("key " + key + " was deleted");
                if (key.equals("fullName") || key.equals("expiredate")
                        || key.equals("startdate") || key.equals("email")) {
                    UserManagementBean.logger_.error(key
                            + " property is not allowed to be deleted");
                    continue;
                }
                properties.remove(key);
            }
        }

        UserManagementBean.logger_.info("email " + vo.getEmail());
        UserManagementBean.logger_.info("fullName " + vo.getFullname());
        UserManagementBean.logger_.info("expiredate " + vo.getExpireDate());
        UserManagementBean.logger_.info("startdate " + vo.getStartDate());
        // The four core properties are always written from the VO fields, whatever the maps
        // contain; a null expire or start date is stored as null.
        properties.setString("email", vo.getEmail());
        properties.setString("fullName", vo.getFullname());
        // getExpireDate is handed straight to the Timestamp constructor as milliseconds, while
        // getStartDate is a Date converted through getTime.
        properties.setDate("expiredate", vo.getExpireDate() == null ? null : new java.sql.Timestamp(vo.getExpireDate()));
        properties.setDate("startdate", vo.getStartDate() == null ? null : new java.sql.Timestamp(vo.getStartDate().getTime()));

        DataEntityVO data;
        DecimalEntityVO decimal;
        StringEntityVO str;
        DateEntityVO date;

        NumberEntityVO number;

        // start update
        UserManagementBean.logger_.debug("update data info");
        // Entries are written under the entity's own key, not the map key; the other maps below
        // follow the same rule except the admin branch of the string loop.
        set = dataVO.keySet();
        iter = set.iterator();
        while (iter.hasNext()) {
            key = (String) iter.next();
            data = (DataEntityVO) dataVO.get(key);
            properties.setData(data.getKey(), data.getBytes());
        }

        UserManagementBean.logger_.info("update decimal info");
        set = decimalVO.keySet();
        iter = set.iterator();
        while (iter.hasNext()) {
            key = (String) iter.next();
            decimal = (DecimalEntityVO) decimalVO.get(key);
            // Only DOUBLE decimals are supported; any other type is logged and makes the method
            // return false, though the remaining updates still run.
            if (decimal.getType() == PropertySet.DOUBLE) {
                UserManagementBean.logger_
                        .info("update decimal info.... " + decimal.getKey());
                properties.setDouble(decimal.getKey(), decimal.getValue());

            } else {
                UserManagementBean.logger_
                        .error("unknown type in userVO => dataType, Key: "
                                + decimal.getKey());
                success = false;
            }
        }

        // if key to string is already set, then will be overwritten
        UserManagementBean.logger_.debug("update string info");
        set = stringVO.keySet();
        iter = set.iterator();
        while (iter.hasNext()) {
            key = (String) iter.next();
            str = (StringEntityVO) stringVO.get(key);
            // A null map entry is logged and skipped.
            if (str == null) {
                UserManagementBean.logger_
                        .fatal("Stringproperty is null ! with key: " + key);
                continue;
            }
            UserManagementBean.logger_.debug("got key: " + key + ", value: "
                    + str.getValue());
            // A null value becomes an empty string. A blank value removes the property unless its
            // key is email, startdate, institut, expiredate or fullName, after which the setString
            // below stores the blank value under the same key.
            if (str.getValue() == null) {
                str.setValue("");
            }
            if (str.getValue().trim().length() == 0) {
                if ((str.getKey().equals("email")
                        || str.getKey().equals("startdate")
                        || str.getKey().equals("institut")
                        || str.getKey().equals("expiredate") || str.getKey()
                        .equals("fullName"))) {
                    // cannot delete those keys
                } else {
                    properties.remove(str.getKey());
                }
            }

            // if user is logged in as admin, the value is always set

            if (isAdmin == true) {
                // ok, admin is lucky
                properties.setString(key, str.getValue());
                UserManagementBean.logger_.debug("updated key: " + key
                        + ", value: " + str.getValue());
            } else if (str.getKey().equals("disabledRealmList")) {
                // user not allowed to change disabledRealmList
                UserManagementBean.logger_
                        .debug("user is not allowed to change key: "
                                + str.getKey());
            } else {
                // Non-admin callers write every key except disabledRealmList, which only admins
                // may change; admins write under the map key, others under the entity's own key.
                properties.setString(str.getKey(), str.getValue());
            }

        }

        UserManagementBean.logger_.debug("update date info");
        set = dateVO.keySet();
        iter = set.iterator();
        while (iter.hasNext()) {
            key = (String) iter.next();
            date = (DateEntityVO) dateVO.get(key);
            // Each DateEntityVO must carry a Date, converted to a Timestamp through getTime.
            properties.setDate(date.getKey(), new java.sql.Timestamp(date.getValue().getTime()));
        }

        UserManagementBean.logger_.debug("update number info");
        set = numberVO.keySet();
        iter = set.iterator();
        while (iter.hasNext()) {
            key = (String) iter.next();
            number = (NumberEntityVO) numberVO.get(key);
            // BOOLEAN is true for any positive number, so 0 and negatives give false; INT and LONG
            // take the number's int or long value; any other type sets success to false.
            if (number.getType() == PropertySet.BOOLEAN) {
                if (number.getNumber() > 0) {
                    properties.setBoolean(number.getKey(), true);
                } else {
                    properties.setBoolean(number.getKey(), false);
                }
            } else if (number.getType() == PropertySet.INT) {
                properties.setInt(number.getKey(), number.getNumber()
                        .intValue());
            } else if (number.getType() == PropertySet.LONG) {
                properties.setLong(number.getKey(), number.getNumber()
                        .longValue());
            } else {
                UserManagementBean.logger_
                        .error("unknown type in userVO => NumberEntityVO, Key: "
                                + number.getKey()
                                + ", type "
                                + number.getType());
                success = false;
            }
        }

        // The forced-change flag is a row in OsUserChangepassword keyed by user name. If the VO
        // says no change is needed an existing row is removed; if it says one is needed and no row
        // exists, one is created; the other two cases leave it alone.
        UserManagementBean.logger_
                .debug("OsUserChangepassword (update flag (changePW))"
                        + vo.isHasToChangePassword());
        OsUserChangepasswordHome passwordChangeHome = null;
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("OsUserChangepassword");
            passwordChangeHome = (OsUserChangepasswordHome) PortableRemoteObject
                    .narrow(
                        ref,
                        OsUserChangepasswordHome.class);
            final OsUserChangepassword chgPw = passwordChangeHome
                    .findByPrimaryKey(vo.getName());
            // admin has selected framework to delete the flag
            if (vo.isHasToChangePassword() == false) {
                // if delete flag is set
                try {
                    chgPw.remove();
                } catch (final RemoveException ex) {
                    UserManagementBean.logger_.error(ex);
                } catch (final EJBException ex) {
                    UserManagementBean.logger_.error(ex);
                }
                UserManagementBean.logger_.debug("deleted password flag");
            }
        } catch (final FinderException ex) {
            // flag is not set
            if (vo.isHasToChangePassword()) {
                UserManagementBean.logger_
                        .debug("no flag yet set, now set a new one");
                try {
                    // The FinderException can only come from findByPrimaryKey, after the home was
                    // assigned, so the home is set here; a lookup failure lands in the
                    // NamingException branch instead.
                    passwordChangeHome.create(vo.getName());
                } catch (final CreateException ex2) {
                    UserManagementBean.logger_.error("cannot create a new flag"
                            + ex2);
                }
            }
        } catch (final NamingException ex) {
            UserManagementBean.logger_.error(ex);
        }

        // The password period is then reset from the VO's changePeriode, and the period restarts
        // from now on every save, even when the period value did not change.
        Object perioderef = null;
        OsPasswordPeriode passwdPeriode = null;
        OsPasswordPeriodeHome passwordPeriodeHome = null;
        OsUserHome userHome = null;
        OsUser osuser = null;

        // update of password change stuff
        try {
            final Context context = new InitialContext();
            final Object userref = context.lookup("OsUser");
            userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            osuser = userHome.findByName(vo.getName());

            perioderef = context.lookup("OsPasswordPeriode");
            passwordPeriodeHome = (OsPasswordPeriodeHome) PortableRemoteObject
                    .narrow(
                        perioderef,
                        OsPasswordPeriodeHome.class);
            passwdPeriode = passwordPeriodeHome.findByUsername(vo
                    .getName());
        } catch (final NamingException ex7) {
            ex7.printStackTrace();
        } catch (final FinderException ex8) {
            try {
                // A missing period row is created with the VO's raw period value.
                passwdPeriode = passwordPeriodeHome.create(vo.getName(), vo
                        .getChangePeriode());
                UserManagementBean.logger_
                        .debug("created new passwdPeriode for user "
                                + vo.getName());
            } catch (final CreateException ex9) {
                ex9.printStackTrace();
            }
        }

        // Zeit jetzt
        final long currentDate = System.currentTimeMillis();
        // pwdate moves to now on every save.
        passwdPeriode.setPwdate(new Long(currentDate));
        // NEVER writes the OsUserBean NEVER constant as the must-change time; every other value
        // computes an expiry in milliseconds and stores it in seconds on OsUser.
        if (vo.getChangePeriode().equals(ServerConstants.PERIODE_NEVER)) {
            passwdPeriode.setPeriod(new Long(0));
            UserManagementBean.logger_.debug("passwdPeriode : never ! for user "
                    + vo.getName());
            passwdPeriode.setPwdtype(ServerConstants.PERIODE_NEVER);
            osuser.setPassMustChangeTime(OsUserBean.PASS_MUST_CHANGE_TIME_NEVER);
        } else {
            String periode_txt = ServerConstants.PERIODE_WEEKLY;
            int years = 0;
            int months = 0;
            int weeks = 0;
            int days = 0;
            // Unlike setPassword, the raw changePeriode string is stored as the type, and an
            // unrecognised value leaves every counter at zero, so the expiry equals now.
            if (vo.getChangePeriode().equals(ServerConstants.PERIODE_YEARLY)) {
                years = 1;
            }
            if (vo.getChangePeriode()
                    .equals(ServerConstants.PERIODE_BI_YEARLY)) {
                days = 183;
            }
            if (vo.getChangePeriode().equals(ServerConstants.PERIODE_MONTHLY)) {
                months = 1;
            }
            if (vo.getChangePeriode().equals(ServerConstants.PERIODE_WEEKLY)) {
                weeks = 1;
            }

            passwdPeriode.setPwdtype(vo.getChangePeriode());

            UserManagementBean.logger_.debug("periode days: " + days
                    + ", weeks: " + weeks + ", months: " + months + ", years: "
                    + years);

            // BI_YEARLY adds 183 days, 183*86,400,000 = 15,811,200,000 ms, to the current time;
            // the other periods follow the same formula as createUser.
            final long expiredate = weeks * 7L * 24L * 3600L * 1000L + months * 31L
                    * 24L * 3600L * 1000L + years * 365L * 24L * 3600L * 1000L + days
                    * 24L * 3600L * 1000L + currentDate;

            passwdPeriode.setPeriod(new Long(expiredate));
            osuser.setPassMustChangeTime(new Long(expiredate / 1000));

            // Logs the absolute expiry in whole days since the epoch.
            UserManagementBean.logger_.info("set new passwdPeriode "
                    + (expiredate / 86400000) + " for user: " + vo.getName());

        }

        // update user cache
        ExtendedUserVOCache.getInstance().updateUser(vo.getName());
        // The cache is refreshed before the result is reported, so even an update that returns
        // false is visible to readers.
        if (success) {
            UserManagementBean.logger_.debug("UserVO updated successfully");
            return true;
        } else {
            UserManagementBean.logger_.error("UserVO updated NOT successfully");
            return false;
        }
    }

    /**
     * checks if sent realm is a register realm
     * 
     * @param realm
     * @return true, when is a registered realm
     */
    private boolean checkRealm(final String realm) {
        UserManagementBean.logger_.info("checkRealm " + realm);
        // check, if this realm is a registered one
        String tmp;
        // getAccessManager is inherited; the field is overwritten with its result before the
        // providers are read.
        accessManager_ = getAccessManager();
        final Vector v = new Vector(accessManager_.getResourceProviders());
        final Iterator iter = v.iterator();
        while (iter.hasNext()) {
            tmp = ((BaseProvider) iter.next()).getRealm();
            // Returns true on the first provider whose realm equals the argument exactly,
            // case-sensitive; a null realm never matches and gives false.
            if (tmp.equals(realm)) {
                return true;
            }
        }
        // realm not found
        return false;
    }

    /**
     * @ejb.interface-method
     */
    public ExtendedUserVO getUserByIDExtended(final Long ID) {
        UserManagementBean.logger_.info("getUserByIDExtended " + ID);
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("OsUser");
            OsUser osUser = null;
            final OsUserHome home = (OsUserHome) PortableRemoteObject
                    .narrow(
                        ref,
                        OsUserHome.class);
            try {
                // The id is turned into a name first because ExtendedUserVOFactory looks users up
                // by name; a cached VO may be returned.
                osUser = home.findByPrimaryKey(ID);
                return ExtendedUserVOFactory.getUserVO(osUser
                        .getName(), false);
            } catch (final FinderException ex) {
                UserManagementBean.logger_.error(ex.toString());
                return null;
            }

        } catch (final NamingException ex) {
            UserManagementBean.logger_.error(ex.toString());
            return null;
        }
    }

    /**
     * @param name
     * @return userVO object of specified user, null if not exists or name is
     *         null or ""
     */
    /**
     * @ejb.interface-method
     */
    public UserVO getUserVO(final String name) {
        UserManagementBean.logger_.info("getUserVO " + name);
        // A null or empty name returns null before any lookup.
        if (name == null || name.length() == 0) {
            return null;
        }
        UserManagementBean.logger_.debug("get UserVO of User : " + name);
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("OsUser");
            OsUser osUser = null;
            final OsUserHome home = (OsUserHome) PortableRemoteObject
                    .narrow(
                        ref,
                        OsUserHome.class);
            try {
                osUser = home.findByName(name);
                // Built directly from the OsUser entity, whereas getAllUsers builds from the name.
                return UserVOFactory.getUserVO(osUser);
            } catch (final FinderException ex) {
                UserManagementBean.logger_.error(ex.toString());
                return null;
            }

        } catch (final NamingException ex) {
            UserManagementBean.logger_.error(ex.toString());
            return null;
        }
    }

    /**
     * @param userId
     * @return UserVO, null if cannot find
     * @ejb.interface-method
     */
    public static UserVO getUserByID(final Long userId) {
        // Static and free of instance state: it uses only JNDI, the entity home and the static
        // logger.
        UserManagementBean.logger_.info("getUserByID " + userId);
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("OsUser");
            OsUser osUser = null;
            final OsUserHome home = (OsUserHome) PortableRemoteObject
                    .narrow(
                        ref,
                        OsUserHome.class);
            try {
                osUser = home.findByPrimaryKey(userId);
                final UserVO vo = UserVOFactory.getUserVO(osUser);
                // The id is set on the VO explicitly from the lookup key.
                vo.setID(userId);
                return vo;
            } catch (final FinderException ex) {
                UserManagementBean.logger_.error(ex.toString());
                return null;
            }

        } catch (final ClassCastException ex) {
            // PortableRemoteObject.narrow throws ClassCastException when the bound object is not
            // of the expected home type; that case also yields null.
            UserManagementBean.logger_.error(ex.toString());
            return null;
        } catch (final NamingException ex) {
            UserManagementBean.logger_.error(ex.toString());
            return null;
        }
    }

    /**
     * @param username
     * @param fullname
     * @param email
     * @return
     * @ejb.interface-method
     */
    public MessageFromServer existsUser(String username, final String fullname,
        final String email) {
        // The name is lower-cased before lookup, matching how createUser stores names.
        username = username.toLowerCase();
        UserManagementBean.logger_.info("existsUser " + username);
        if (username == null || fullname == null || email == null) {
            return null;
        }
        // Three checks run in order: the exact username (an error result, returned at once), then
        // a stored string value equal to the full name, then one equal to the email; the last two
        // only add an advisory note and leave the error flag false.
        MessageFromServer message = new MessageFromServer();
        try {
            userManager_.getUser(username);
            message = new MessageFromServer(
                "\n user with this username exists already in database !\n");
            UserManagementBean.logger_
                    .info("Setting Error Message to true from existsUser: ");
            message.setError(true);
            return message;
        } catch (final EntityNotFoundException ex) {
            // nothing to do, this is what we want to have
            UserManagementBean.logger_
                    .info("user with this username does not exist in database");
        }
        StringEntityHome home = null;
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("StringEntity");
            home = (StringEntityHome) PortableRemoteObject.narrow(
                ref,
                StringEntityHome.class);
        } catch (final ClassCastException ex1) {
            UserManagementBean.logger_.error(ex1);
            return null;
        } catch (final NamingException ex1) {
            UserManagementBean.logger_.error(ex1);
            return null;
        }
        StringEntity entity = null;
        // firstname in front of lastname
        String fullnameReverse = "";
        // fullnameReverse joins the whitespace-separated tokens in reverse order without spaces,
        // so 'Ada Lee' becomes 'LeeAda'.
        final StringTokenizer strTokenizer = new StringTokenizer(fullname);
        while (strTokenizer.hasMoreTokens()) {
            fullnameReverse = strTokenizer.nextToken() + fullnameReverse;
        }
        try {
            // A hit sets the full-name note and leaves entity non-null, which the email branch
            // later reads.
            entity = home.findByValue(fullname);
            message
                    .setMessage("user with this fullname exists, maybe user is already in database\n");
            message.setError(false);
        } catch (final FinderException ex1) {
            UserManagementBean.logger_
                    .info("user with this fullname does not exists");
        }
        try {
            // concat appends the email note to any full-name note, and a hit returns at once.
            entity = home.findByValue(email);
            message
                    .concat("user with this email adress exists, maybe user is already in database\n");
            message.setError(false);
            return message;
        } catch (final FinderException ex1) {
            UserManagementBean.logger_
                    .info("user with this does email does not exists");
            // a full name found above keeps its note
            if (entity == null) {
                // entity is non-null only if the full-name lookup succeeded.
                message = new MessageFromServer("user is not in database");
            }
            message.setError(false);
            return message;
        }
    }

    /**
     * @param name
     * @return
     * @ejb.interface-method
     */
    public Long getUserIDFromName(final String name) {
        UserManagementBean.logger_.info("getUserIDFromName " + name);
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("OsUser");
            OsUser osUser = null;
            final OsUserHome home = (OsUserHome) PortableRemoteObject
                    .narrow(
                        ref,
                        OsUserHome.class);
            try {
                // Returns the entity's id; an unknown name and a naming failure both give null.
                osUser = home.findByName(name);
                return osUser.getId();
            } catch (final FinderException ex) {
                UserManagementBean.logger_
                        .info("User with this name is not available");
                return null;
            }

        } catch (final NamingException ex) {
            UserManagementBean.logger_.error(ex.getMessage());
            return null;
        }
    }

    /**
     * @param username
     * @param password
     * @return
     * @ejb.interface-method
     */
    public boolean checkPassword(final String username, final String password) {
        UserManagementBean.logger_.info("checkPassword " + username);
        final String decryptedPassword = new DesEncrypter(CookieKeyCache
                .getInstance().getKey()).decrypt(password);
        // The singleton is fetched again here before use.
        userManager_ = UserManager.getInstance();
        try {
            // authenticate checks the decrypted clear text; an unknown user gives false, the same
            // as a wrong password.
            final boolean result = userManager_.getUser(username)
                    .authenticate(decryptedPassword);
            UserManagementBean.logger_.debug("checkPassword: " + result);
            return result;
        } catch (final EntityNotFoundException ex) {
            return false;
        }
    }

    /**
     * @param username
     * @return
     * @ejb.interface-method
     */
    public boolean setUserChangePassword(final String username) {
        UserManagementBean.logger_.info("setUserChangePassword " + username);
        if (username == null) {
            return false;
        }
        try {
            final Context ctx = new InitialContext();
            Object userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            // findByName only confirms the user exists; for an unknown name the FinderException
            // returns false before any flag is created.
            userHome.findByName(username);

            Object ref = ctx.lookup("OsUserChangepassword");
            final OsUserChangepasswordHome passwordChangeHome = (OsUserChangepasswordHome) PortableRemoteObject
                    .narrow(
                        ref,
                        OsUserChangepasswordHome.class);
            // The flag row is keyed by user name, so creating it for a user who is already flagged
            // fails with CreateException and returns false.
            passwordChangeHome.create(username);
            UserManagementBean.logger_.debug("user: " + username
                    + " has to change his/her password");
            // The cache is refreshed so the extended VO reports that the user must change the
            // password.
            ExtendedUserVOCache.getInstance().updateUser(username);
            return true;
        } catch (final CreateException ex) {
            UserManagementBean.logger_.error(ex);
            return false;
        } catch (final FinderException ex) {
            UserManagementBean.logger_.error(ex);
            return false;
        } catch (final NamingException ex) {
            UserManagementBean.logger_.error(ex);
            return false;
        }
    }

    /**
     * 
     * @param includeGlobalyDisabledUsers
     * @return
     * @ejb.interface-method
     */
    public Vector getAllUsersExtended(final boolean includeGlobalyDisabledUsers) {
        // Delegates with excludeUsersWithOutSambaAccount set to false.
        return this.getAllUsersExtended(includeGlobalyDisabledUsers, false);
    }

    /**
     * @param includeGlobalyDisabledUsers
     * @param excludeUsersWithOutSambaAccount
     * @return
     * @ejb.interface-method
     */
    public Vector getAllUsersExtended(final boolean includeGlobalyDisabledUsers,
        final boolean excludeUsersWithOutSambaAccount) {
        UserManagementBean.logger_.info("getAllUsersExtended ");
        Vector listOfUsers = new Vector();
        Collection users = null;
        try {
            if (userManager_ == null) {
                return null;
            }
            users = userManager_.getUsers();
            final Iterator iterator = users.iterator();
            while (iterator.hasNext()) {
                final User user = (User) iterator.next();
                final String username = user.getName();
                // Machine accounts (suffix $) and project owners (prefix prj_) are left out, as in
                // getAllUsers.
                if (!username.endsWith("$") && !username.startsWith("prj_")) {
                    final ExtendedUserVO vo = ExtendedUserVOFactory.getUserVO(
                            user.getName(), false);
                    if (excludeUsersWithOutSambaAccount && vo.getWindowsDomain() == "not available") {
                        continue;
                    }
                    // Users disabled for application login are listed only when
                    // includeGlobalyDisabledUsers is true.
                    if (vo.isApplicationAuthenticationEnabled() || includeGlobalyDisabledUsers) {
                        listOfUsers.add(vo);
                    }
                }
            }
            Collections
                    .sort(
                        listOfUsers,
                        new GeneralComparator(
                                "at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO",
                                "getName", "java.lang.String"));

            return listOfUsers;
        } catch (final java.lang.Exception e) {
            // Any failure discards the partial list and returns null.
            UserManagementBean.logger_.fatal("Error : " + e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param regex
     * @param realm
     * @return
     * @ejb.interface-method
     */
    public Collection findUserVOByRegEx(String regex, final String realm) {
        UserManagementBean.logger_
                .info("findUserVOByRegEx " + regex);
        boolean startsWith = false;
        boolean endsWith = false;
        // The pattern is a wildcard on full names, not a regular expression: a trailing star means
        // prefix match ('Ann*' matches names starting with 'Ann') and a leading star means suffix
        // match. Both stars or none return an empty result. Indexing the first and last character
        // needs a non-empty pattern.
        if (regex.toCharArray()[regex.length() - 1] == '*') {
            startsWith = true;
        }
        if (regex.toCharArray()[0] == '*') {
            endsWith = true;
        }
        if ((startsWith && endsWith) || (!startsWith && !endsWith)) {
            // SelectionError
            return new Vector();
        }
        // Only the text up to the next star is kept: '*son' yields 'son', and 'An*na*' yields
        // 'An'.
        final StringTokenizer tokenizer = new StringTokenizer(regex, "*");
        regex = tokenizer.nextToken();
        final Vector result = new Vector();
        String fullName;
        Collection users = null;
        users = userManager_.getUsers();
        final Iterator iter = users.iterator();
        while (iter.hasNext()) {
            final User user = (User) iter.next();
            final String name = user.getName();
            // A missing full name is treated as empty; otherwise the full name is trimmed before
            // matching.
            fullName = "";
            if (user.getFullName() != null && user.getFullName().length() > 0) {
                fullName = user.getFullName().trim();
            }
            if (startsWith) {
                // isInApplication runs only after the name match succeeds, because it calls
                // getApplicationsForUser with JNDI lookups for each user.
                if (fullName.startsWith(regex) && isInApplication(name, realm)) {
                    result.add(UserVOFactory.getUserVO(name));
                }
            }
            if (endsWith) {
                if (fullName.endsWith(regex) && isInApplication(name, realm)) {
                    result.add(UserVOFactory.getUserVO(name));
                }
            }
        }
        // The matches pass through FilterDoubleEntries.filterUsers before they are returned.
        return FilterDoubleEntries.filterUsers(result);
    }

    /**
     * @param regex
     * @param realm
     * @return
     * @ejb.interface-method
     */
    public Collection findUserVOExtendedByRegEx(String regex,
        final String realm) {
        UserManagementBean.logger_
                .info("findUserVOByRegEx " + regex);
        boolean startsWith = false;
        boolean endsWith = false;
        // Same matching as findUserVOByRegEx, but each match is built as an ExtendedUserVO, which
        // may come from the cache.
        if (regex.toCharArray()[regex.length() - 1] == '*') {
            startsWith = true;
        }
        if (regex.toCharArray()[0] == '*') {
            endsWith = true;
        }
        if ((startsWith && endsWith) || (!startsWith && !endsWith)) {
            // SelectionError
            return new Vector();
        }
        final StringTokenizer tokenizer = new StringTokenizer(regex, "*");
        regex = tokenizer.nextToken();
        final Vector result = new Vector();
        String fullName;
        Collection users = null;
        users = userManager_.getUsers();
        final Iterator iter = users.iterator();
        while (iter.hasNext()) {
            final User user = (User) iter.next();
            final String name = user.getName();
            fullName = "";
            if (user.getFullName() != null && user.getFullName().length() > 0) {
                fullName = user.getFullName().trim();
            }
            if (startsWith) {
                if (fullName.startsWith(regex) && isInApplication(name, realm)) {
                    result.add(ExtendedUserVOFactory.getUserVO(name, false));
                }
            }
            if (endsWith) {
                if (fullName.endsWith(regex) && isInApplication(name, realm)) {
                    result.add(ExtendedUserVOFactory.getUserVO(name, false));
                }
            }
        }
        // The result goes through the same filterUsers step as the plain version.
        return FilterDoubleEntries.filterUsers(result);
    }

    /**
     * Check, if user is enabled in the specified application
     * 
     * @param username
     * @param realm
     * @return
     */
    private boolean isInApplication(final String username, final String realm) {
        UserManagementBean.logger_.info("isInApplication " + username + " "
                + realm);
        boolean isEnabled = false;
        // The whole list is scanned without stopping early; the result is true if any application
        // name equals the realm ignoring case.
        final Vector applications = this.getApplicationsForUser(username);
        ApplicationVO vo = null;
        for (int i = 0; i != applications.size(); i++) {
            vo = (ApplicationVO) applications.get(i);
            if (vo.getApplicationname().equalsIgnoreCase(realm)) {
                isEnabled = true;
            }
        }
        return isEnabled;
    }

    /**
     * @return
     * @throws Exception
     * @ejb.interface-method
     */
    public static OrganizationalunitsLdap getOrganizationalunitsLdap4CurrentDomain()
        throws Exception {
        // Resolves the OU of the configured activeDomain: domain name, then its SambaDomainLdap
        // row, then that row's PDC host name, then the OrganizationalunitsLdap whose OU equals the
        // host name. Missing config or an unknown domain throws Exception; a naming failure
        // returns null.
        String domain = null;

        try {
            domain = ConfigLoader.getInstance().getProperties().getProperty(
                "activeDomain");

            if (domain == null) {
                UserManagementBean.logger_
                        .error("No Domain specified ind properties file");
                throw new Exception(
                    "No Domain specified ind properties file  !!!!");
            } else {
                final Context ctx = new InitialContext();
                final Object ref = ctx.lookup("SambaDomainLdap");
                final SambaDomainLdapHome sambaDomainLdapHome = (SambaDomainLdapHome) PortableRemoteObject
                        .narrow(
                            ref,
                            SambaDomainLdapHome.class);
                final SambaDomainLdap smbLDAP = sambaDomainLdapHome
                        .findByDomain(domain);
                if (smbLDAP == null) {
                    return null;
                }
                // The OU lookup is keyed by the PDC host name, so the unit's OU must equal that
                // host name.
                final String hostName = smbLDAP.getSambaPDCHostname();
                final Object refOU = ctx.lookup("OrganizationalunitsLdap");
                final OrganizationalunitsLdapHome organizationalunitsLdapHome = (OrganizationalunitsLdapHome) PortableRemoteObject
                        .narrow(
                            refOU,
                            OrganizationalunitsLdapHome.class);
                return organizationalunitsLdapHome
                        .findByOU(hostName);
            }
        } catch (final FinderException fex) {
            UserManagementBean.logger_.error("No Domain found in Database for "
                    + domain);
            fex.printStackTrace();
            throw new Exception("No Domain found in Database for " + domain);
        } catch (final NamingException nex) {
            nex.printStackTrace();
        }
        return null;

    }

    /**
     * @return TRUE: When user creation successfully done, FALSE -> needs to be
     *         done manually on server
     * @ejb.interface-method
     */
    public boolean createSambaAccount4User(String username,
        final String fullname, final String domain, final String email,
        final String logonScript, final String loginShell,
        final String profilePath, final String winHomeDir,
        final String sambaHomeDir, final String dirDrive,
        final String userSid, final Long uId, final Long samba_groupId) {
        // Lower-cased like every stored user name.
        username = username.toLowerCase();
        UserManagementBean.logger_.info("createSambaAccount4User " + username);
        try {
            // setSambaData writes the Samba attributes and the Domain Users membership and returns
            // the entity, or null when the user or a lookup is missing, in which case nothing else
            // is done.
            final OsUser user = setSambaData(username, domain, logonScript,
                loginShell, profilePath, winHomeDir, sambaHomeDir, dirDrive,
                userSid, uId, samba_groupId);
            if (user == null) {
                return false;
            } else {
                try {
                    final OrganizationalunitsLdap organizationalunitsLdap = this
                            .getOrganizationalunitsLdap4CurrentDomain();

                    final Context ctx = new InitialContext();
                    final Object refGroupLdap = ctx.lookup("GroupsLdap");
                    final GroupsLdapHome groupsLdapHome = (GroupsLdapHome) PortableRemoteObject
                            .narrow(
                                refGroupLdap,
                                GroupsLdapHome.class);
                    // Every Samba account is also made a member of the smb_user LDAP group.
                    final GroupsLdap groupsLdap = groupsLdapHome
                            .findByCN("smb_user");
                    final Object refGroupMembersLdap = ctx
                            .lookup("GroupmembersLdap");
                    final GroupmembersLdapHome groupmembersLdapHome = (GroupmembersLdapHome) PortableRemoteObject
                            .narrow(
                                refGroupMembersLdap,
                                GroupmembersLdapHome.class);
                    groupmembersLdapHome.create(username, groupsLdap.getId());

                    // Without an OU for the current domain the data stays in the database only,
                    // and false tells the caller to finish on the server; the cache is still
                    // refreshed.
                    if (organizationalunitsLdap == null) {
                        ExtendedUserVOCache.getInstance().updateUser(username);
                        return false;
                    }
                    // insert ldap entry and samba tree will be created
                    if (user.getLdapAuthenticationEnabled().longValue() == 1) {
                        this.addUserLdapEntry(username,
                            "OU=users,"
                                    + organizationalunitsLdap.getDn());
                    }

                    final SSHConnection sshConnection = new SSHConnection(
                            organizationalunitsLdap.getOu());
                    // The return value is the result of the remote add; on this path the cache is
                    // not refreshed.
                    return sshConnection.addUser(username, user.getUidNumber(),
                        fullname, user.getGidNumber(), email);

                } catch (final Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param userid
     * @throws NamingException
     * @ejb.interface-method
     */
    public static void removeUserLdapEntry(final Long userid,
        final String parentDN) throws NamingException, FinderException,
        RemoveException {
        // Deletes every LDAP entry under parentDN whose key value is the given id, removing each
        // entry's object-class rows before the entry itself; an unknown parent DN throws
        // FinderException to the caller.
        final Context ctx = new InitialContext();
        final Object refLdapEntries = ctx.lookup("LdapEntries");
        final LdapEntriesHome ldapHome = (LdapEntriesHome) PortableRemoteObject
                .narrow(
                    refLdapEntries,
                    LdapEntriesHome.class);
        final Object refLdapEntryObjclasses = ctx
                .lookup("LdapEntryObjclasses");
        final LdapEntryObjclassesHome ldapEntryObjclassesHome = (LdapEntryObjclassesHome) PortableRemoteObject
                .narrow(
                    refLdapEntryObjclasses,
                    LdapEntryObjclassesHome.class);
        // first check if parent entry already exits
        final LdapEntries parentDnEO = ldapHome.findByDN(parentDN);
        // Entries are matched by parent id and key value, so only the user's entries directly
        // under this parent are found.
        final Vector ldap = new Vector(ldapHome.findByParentAndKeyVal(
            parentDnEO.getId(), userid));
        LdapEntries entry;
        LdapEntryObjclasses eoc;
        Iterator eoc_i;
        Vector eoc_V;
        for (final Iterator iter = ldap.iterator(); iter.hasNext();) {
            entry = (LdapEntries) iter.next();
            UserManagementBean.logger_
                    .debug("delete ldap entry with dn : " + entry.getDn());
            eoc_V = new Vector(ldapEntryObjclassesHome.findEntryID(entry
                    .getId()));
            eoc_i = eoc_V.iterator();
            while (eoc_i.hasNext()) {
                eoc = (LdapEntryObjclasses) eoc_i.next();
                UserManagementBean.logger_
                        .debug("removing LdapEntryObjclasses "
                                + eoc.getOcName());
                eoc.remove();
            }
            entry.remove();
        }
        UserManagementBean.logger_
                .debug("ldap entry deleted successfully");
    }

    /**
     * 
     * what happens when key already exists/ is not chained.so parse the tree if it is already there...
     */
    private boolean addUserLdapEntry(String username, final String parentDN) {
        // Creates one posixAccount entry named UID=<username>,<parentDN>, linked to the parent and
        // keyed by the user's id, then attaches four object classes. For user 'jdoe' under
        // 'OU=users,OU=x' the DN is 'UID=jdoe,OU=users,OU=x'. Any failure returns false.
        UserManagementBean.logger_.info("addUserLdapEntry " + username + " "
                + parentDN);
        Context ctx = null;
        OsUserHome userHome = null;
        try {
            // proved that this user exists ..
            ctx = new InitialContext();
            final Object userref = ctx.lookup("OsUser");
            userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            OsUser user = null;
            user = userHome.findByName(username);
            final Long userid = user.getId();

            final Object refLdapEntries = ctx.lookup("LdapEntries");
            final LdapEntriesHome ldapEntryHome = (LdapEntriesHome) PortableRemoteObject
                    .narrow(
                        refLdapEntries,
                        LdapEntriesHome.class);
            // first check if parent entry already exits
            final LdapEntries parentDnEO = ldapEntryHome.findByDN(parentDN);
            Object refLdapOcMappings = ctx.lookup("LdapOcMappings");
            final LdapOcMappingsHome ldapOcMappingsHome = (LdapOcMappingsHome) PortableRemoteObject
                    .narrow(
                        refLdapOcMappings,
                        LdapOcMappingsHome.class);
            final LdapOcMappings posixAccount = ldapOcMappingsHome
                    .findbyName("posixAccount");

            // create entry LDAP
            final LdapEntries currEntry = ldapEntryHome.create("UID="
                    + username + "," + parentDN, new Long(posixAccount.getId()
                    .longValue()), parentDnEO.getId(), userid);

            // create objectclasses for the entry
            final Object refLdapEntryObjclasses = ctx
                    .lookup("LdapEntryObjclasses");
            final LdapEntryObjclassesHome ldapEntryObjclassesHome = (LdapEntryObjclassesHome) PortableRemoteObject
                    .narrow(
                        refLdapEntryObjclasses,
                        LdapEntryObjclassesHome.class);
            // now insert the corresponding Entryobject
            ldapEntryObjclassesHome.create(currEntry.getId(), "sambaSAMAccount");
            // The entry gets the object classes sambaSAMAccount, shadowAccount, inetOrgPerson and
            // top, one row each.
            ldapEntryObjclassesHome.create(currEntry.getId(), "shadowAccount");
            ldapEntryObjclassesHome.create(currEntry.getId(), "inetOrgPerson");
            ldapEntryObjclassesHome.create(currEntry.getId(), "top");
        } catch (final FinderException fex) {
            fex.printStackTrace();
            return false;
        } catch (final NamingException nex) {
            nex.printStackTrace();
            return false;
        } catch (final CreateException cex) {
            cex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Removes a specified ldapEntry
     * 
     * @param dn
     *            a unique identifier
     * @return TRUE if entry has been removed successfully
     * @ejb.interface-method
     */
    public boolean removeLdapEntry(final String dn) {
        UserManagementBean.logger_.info("removeLdapEntry " + dn);
        Context ctx = null;
        LdapEntries currentEntry = null;
        try {
            ctx = new InitialContext();
            final Object refLdapEntries = ctx.lookup("LdapEntries");
            final LdapEntriesHome ldapEntryHome = (LdapEntriesHome) PortableRemoteObject
                    .narrow(
                        refLdapEntries,
                        LdapEntriesHome.class);

            // The DN must match exactly; object-class rows are removed first, then the entry, and
            // any failure returns false.
            currentEntry = ldapEntryHome.findByDN(dn);
            final Object refLdapEntryObjclasses = ctx
                    .lookup("LdapEntryObjclasses");
            final LdapEntryObjclassesHome ldapEntryObjclassesHome = (LdapEntryObjclassesHome) PortableRemoteObject
                    .narrow(
                        refLdapEntryObjclasses,
                        LdapEntryObjclassesHome.class);

            final Vector v = new Vector(ldapEntryObjclassesHome
                    .findEntryID(currentEntry.getId()));
            for (int i = 0; i < v.size(); i++) {
                final LdapEntryObjclasses eo = (LdapEntryObjclasses) v.get(i);
                UserManagementBean.logger_
                        .debug("removing LdapEntryObjclasses " + eo.getOcName());
                eo.remove();
            }

            UserManagementBean.logger_.debug("removing LdapEntries "
                    + currentEntry.getDn());
            currentEntry.remove();

        } catch (final FinderException fex) {
            fex.printStackTrace();
            return false;
        } catch (final NamingException nex) {
            nex.printStackTrace();
            return false;
        } catch (final RemoveException cex) {
            cex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Updates the samba data of a user and rebuilds its ldap entry.
     * 
     * @param username
     * @param logonScript
     * @param loginShell
     * @param dirDrive
     * @param samba_groupId
     * @return true if usermodifications could be done by the script, else must
     *         be done manually on server
     * @ejb.interface-method
     */
    public boolean updateSambaData(final String username,
        final String logonScript, final String loginShell,
        final String dirDrive, final Long samba_groupId) {
        UserManagementBean.logger_.info("updateSambaData " + username);
        // A null name returns false before any lookup.
        if (username == null) {
            UserManagementBean.logger_
                    .error("cannot set windows data, not sufficient data received");
            return false;
        }
        try {
            final Context ctx = new InitialContext();
            final Object userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            // Only login script, drive, samba group and shell change; domain, hashes and ids are
            // left as they are.
            final OsUser user = userHome.findByName(username);
            // do not touch other samba attributes such as domain, lm_pw, etc..
            user.setLogin_script(logonScript);
            user.setDir_drive(dirDrive);
            user.setSambaGroupId(samba_groupId);
            user.setLoginShell(loginShell);

            // The LDAP entry is rebuilt by deleting and recreating it; the OU lookup runs twice,
            // once here and once inline below, and both must succeed.
            final OrganizationalunitsLdap organizationalunitsLdap = this
                    .getOrganizationalunitsLdap4CurrentDomain();

            // remove entry
            UserManagementBean.removeUserLdapEntry(user.getId(),
                "OU=users,"
                        + this.getOrganizationalunitsLdap4CurrentDomain()
                                .getDn());

            // and insert a new one
            if (user.getLdapAuthenticationEnabled().longValue() == 1) {
                // As in createSambaAccount4User, only users with LDAP authentication flag 1 get a
                // new entry.
                this.addUserLdapEntry(username,
                    "OU=users,"
                            + organizationalunitsLdap.getDn());
            }

            // Project memberships depend on the samba group, so they are recomputed when a group
            // id is given.
            if (samba_groupId != null) {
                // reorganize
                UserManagementBean
                        .reorganizeSambaProjectRights4User(username);
            }
            final SSHConnection sshConnection = new SSHConnection(
                    organizationalunitsLdap.getOu());
            // update user cache
            ExtendedUserVOCache.getInstance().updateUser(username);
            // The cache is refreshed first; the return value is whatever the remote cache
            // invalidation reports, with the database changes already made either way.
            return sshConnection.invalidateCache();

        } catch (final FinderException ex) {
            UserManagementBean.logger_.info("could not find user "
                    + username);
        } catch (final NamingException ex) {
            ex.printStackTrace();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * private method used to set samba data
     * 
     * @param username
     * @param domain
     * @param logonScript
     * @param loginShell
     * @param profilePath
     * @param winHomeDir
     * @param sambaHomeDir
     * @param dirDrive
     * @param userSid
     * @param uId
     * @return the OsUser entity
     */
    private OsUser setSambaData(final String username, final String domain,
        final String logonScript, final String loginShell,
        final String profilePath, final String winHomeDir,
        final String sambaHomeDir, final String dirDrive,
        final String userSid, final Long uId, final Long samba_groupId)
        throws Exception {
        // A null name returns null, which createSambaAccount4User turns into false.
        if (username == null) {
            UserManagementBean.logger_
                    .error("cannot set windows data, not sufficient data received");
            return null;
        }
        UserManagementBean.logger_.debug("setWindowsData");
        try {
            final Context ctx = new InitialContext();
            final Object userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            final OsUser user = userHome.findByName(username);

            final Object refGroupLdap = ctx.lookup("GroupsLdap");
            final GroupsLdapHome groupsLdapHome = (GroupsLdapHome) PortableRemoteObject
                    .narrow(
                        refGroupLdap,
                        GroupsLdapHome.class);
            GroupsLdap groupsLdapDomain;
            try {
                // A lookup failure here is printed and rethrown; a FinderException is then caught
                // by the outer handler like the others and returns null, while other exception
                // types propagate to the caller.
                groupsLdapDomain = groupsLdapHome.findByCN("Domain Users");
            } catch (final Exception e) {
                e.printStackTrace();
                throw e;
            }

            final Object refGroupMembersLdap = ctx.lookup("GroupmembersLdap");
            final GroupmembersLdapHome groupmembersLdapHome = (GroupmembersLdapHome) PortableRemoteObject
                    .narrow(
                        refGroupMembersLdap,
                        GroupmembersLdapHome.class);

            try {
                // The Domain Users membership is created only if it is missing, so repeated calls
                // do not add a second row.
                groupmembersLdapHome.findByUserNameAndGroupId(username, groupsLdapDomain.getId());
                UserManagementBean.logger_
                        .debug("found DomainUser in LDAP Tree in table Groupmembers");
            } catch (final FinderException fe) {
                UserManagementBean.logger_
                        .debug("will create new  DomainUser in LDAP Tree in table Groupmembers");
                groupmembersLdapHome.create(username, groupsLdapDomain.getId());
            }

            user.setDomain(domain);
            user.setLogin_script(logonScript);
            // Workstations is set to the literal 'false'.
            user.setWorkstations("false");
            user.setProfilePath(profilePath);
            user.setDir_drive(dirDrive);
            user.setUser_sid(userSid);
            user.setHomeDirectory(sambaHomeDir);
            user.setSambaDir(winHomeDir);
            user.setUidNumber(uId);
            // GID number for the users is only for the Domain users
            user.setGidNumber(groupsLdapDomain.getGidNumber());
            user.setSambaGroupId(samba_groupId);
            user.setLoginShell(loginShell);
            // The account-control string carries the U flag here; addSambaDomainComputer sets W
            // for machine accounts.
            user.setAcctCtrl("[U          ]");

            // With a samba group given, project memberships are rebuilt for this user.
            if (samba_groupId != null) {
                // reorganize
                UserManagementBean
                        .reorganizeSambaProjectRights4User(username);
            }
            return user;

        } catch (final FinderException ex) {
            ex.printStackTrace();
        } catch (final CreateException ex) {
            ex.printStackTrace();
        } catch (final NamingException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * @param username
     * @param propertyKey
     * @param type
     * @return
     * @ejb.interface-method
     */
    public boolean deleteProperty(final String username,
        final String propertyKey, final int type) {

        // Null or empty name and key return false.
        if (username == null || propertyKey == null) {
            return false;
        }
        UserManagementBean.logger_.debug("will delete property " + propertyKey
                + " of user " + username);
        if (username.length() == 0 || propertyKey.length() == 0) {
            return false;
        }
        // special keys exists or not
        if (propertyKey.equalsIgnoreCase("fullName")) {
            return false;
        }
        if (propertyKey.equalsIgnoreCase("expiredate")) {
            return false;
        }
        if (propertyKey.equalsIgnoreCase("startdate")) {
            return false;
        }
        if (propertyKey.equalsIgnoreCase("email")) {
            return false;
        }

        try {
            final User user = userManager_.getUser(username);
            final PropertySet properties = user.getPropertySet();

            // remove key..if key not exists no error thrown
            properties.remove(propertyKey);
            // update user cache
            ExtendedUserVOCache.getInstance().updateUser(username);
            // The cache is refreshed before reporting success.
            return true;
        } catch (final PropertiesException ex) {
            return false;
        } catch (final EntityNotFoundException ex) {
            return false;
        }
    }

    /**
     * @param username
     * @param status
     * @ejb.interface-method
     */
    public boolean setStatusOfUserForApplicationLogin(final String username,
        final boolean status) {
        if (username == null) {
            return false;
        }
        try {

            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("OsUser");
            OsUser osUser = null;
            final OsUserHome home = (OsUserHome) PortableRemoteObject
                    .narrow(
                        ref,
                        OsUserHome.class);
            try {
                osUser = home.findByName(username);
                // The flag is stored as 1 or 0 on OsUser; getPwdUsers treats values above 0 as
                // active.
                if (status == true) {
                    osUser.setApplicationAuthenticationEnabled(new Long(1));
                    UserManagementBean.logger_
                            .info("enabled user for all applications");
                } else {
                    osUser.setApplicationAuthenticationEnabled(new Long(0));
                    UserManagementBean.logger_
                            .info("disabled user for all applications");
                }
                // update user cache
                ExtendedUserVOCache.getInstance().updateUser(username);
                // The cache is refreshed so the extended VO reflects the new login status.
                return true;
            } catch (final FinderException ex) {
                UserManagementBean.logger_.error(ex.toString());
                return false;

            }
        } catch (final NamingException ex1) {
            ex1.printStackTrace();
        }

        return false;
    }

    /**
     * @ejb.timeout
     * @ejb.interface-method
     */
    public void buildCache() {
        UserManagementBean.logger_.info("build up Cache for users");
    }

    /**
     * gets all sambaGroups of the database
     * 
     * @ejb.interface-method
     */
    public Collection getSambaGroups() {
        UserManagementBean.logger_.info("getSambaGroups");
        final Vector result = new Vector();
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("SambaGroup");
            final SambaGroupHome sambaGroupHome = (SambaGroupHome) PortableRemoteObject
                    .narrow(
                        ref,
                        SambaGroupHome.class);
            // Any failure is logged and the groups gathered so far are returned, so the result may
            // be partial.
            final Iterator it = sambaGroupHome.findAll().iterator();
            SambaGroup smbGroup;
            SambaGroupVO vo;
            while (it.hasNext()) {
                smbGroup = (SambaGroup) it.next();
                vo = new SambaGroupVO(smbGroup.getId(),
                        smbGroup.getDisplayName(), smbGroup.getName());
                result.add(vo);
            }
            return result;
        } catch (final Exception ex) {
            UserManagementBean.logger_.error("Exception:" + ex);
        }
        return result;
    }

    /**
     * Note that it is very important to know that sambaLogonTime, sambaLogonTime
     * Homedir, Profile must be empty by user adding. otherwise the clients can
     * not use password changing function
     * 
     * @return all necessary data to add new samba user such as: Domain,
     *         WINS-Server, HomeDirectory,..
     * @return null if no data must be set or data are not available
     * @ejb.interface-method
     */
    public SambaParameters getSambaInitialProperties() {
        // Samba support is on only for sambaServerEnabled equal to YES, ON or TRUE in any case;
        // any other value, or none, returns null.
        boolean smbEnabled = false;
        final String sambaEnabled = ConfigLoader.getInstance().getProperties()
                .getProperty("sambaServerEnabled");
        if (sambaEnabled == null) {
            smbEnabled = false;
        } else if (sambaEnabled.equalsIgnoreCase("YES")) {
            smbEnabled = true;
        } else if (sambaEnabled.equalsIgnoreCase("ON")) {
            smbEnabled = true;
        } else if (sambaEnabled.equalsIgnoreCase("TRUE")) {
            smbEnabled = true;
        }
        if (smbEnabled) {
            final String domain = ConfigLoader.getInstance().getProperties()
                    .getProperty("activeDomain");
            try {
                final Context ctx = new InitialContext();
                final Object ref = ctx.lookup("SambaDomainLdap");
                final SambaDomainLdapHome sambaDomainLdapHome = (SambaDomainLdapHome) PortableRemoteObject
                        .narrow(
                            ref,
                            SambaDomainLdapHome.class);
                final SambaDomainLdap smbLDAP = sambaDomainLdapHome
                        .findByDomain(domain);
                if (smbLDAP == null) {
                    UserManagementBean.logger_
                            .error("No Domain found in Database for " + domain);
                    throw new Exception(
                        "No Domain found in Database for " + domain);
                } else {
                    // Each call draws a new value from the UserId sequence, even when the caller
                    // uses only other fields.
                    final Long uid = this.getUniqueUId();
                    // The RID is twice the uid plus the domain's algorithmic RID base: uid 1500
                    // with base 1000 gives 4000 and SID '<domainSID>-4000'. addSambaDomainComputer
                    // adds 1, so users get even offsets and machines odd ones.
                    final long sidExt = (uid.longValue() * 2)
                            + (new Long(smbLDAP.getSambaAlgorithmicRidBase()))
                                    .longValue();
                    final String userSID = smbLDAP.getSambaSID() + "-"
                            + sidExt;
                    return new SambaParameters(uid,
                        smbEnabled, smbLDAP.getSambaSID(), smbLDAP
                                .getSambaPDCHostname(), smbLDAP.getDirDrive(),
                        smbLDAP.getSambaHomeDir(),
                        smbLDAP.getWindowsHomeDir(),
                        smbLDAP.getProfilePath(), smbLDAP.getSambaDomainName(),
                        smbLDAP.getLoginShell(),
                        smbLDAP.getSambaDefaultLogonScript(), userSID, smbLDAP
                                .getSambaProjectPath());
                }
            } catch (final Exception ex) {
                // Any failure, including the missing-domain exception thrown above, returns null,
                // the same as disabled Samba.
                UserManagementBean.logger_.error("Exception:" + ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * returns nextUId getsnextid from database
     * 
     * @return uniqueID which can be used for a new samba User
     */
    private Long getUniqueUId() {
        UserManagementBean.logger_.debug("getUniqueUId");
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("DBSequence");
            final DBSequenceHome dbSequenceHome = (DBSequenceHome) PortableRemoteObject
                    .narrow(
                        ref,
                        DBSequenceHome.class);
            // Each call creates a DBSequence session and asks it for the next UserId value; any
            // failure returns null.
            final DBSequence dBSequence = dbSequenceHome.create();
            return dBSequence.getSequence("UserId");
        } catch (final Exception ex) {
            UserManagementBean.logger_.error("Exception:" + ex);
            return null;
        }
    }

    /**
     * returns nextGId getsnextid from database
     * 
     * @return gUniqueID which can be used for a new samba User
     */
    private Long getUniqueGId() {
        UserManagementBean.logger_.debug("getUniqueGId");
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("DBSequence");
            final DBSequenceHome dbSequenceHome = (DBSequenceHome) PortableRemoteObject
                    .narrow(
                        ref,
                        DBSequenceHome.class);
            // Same as getUniqueUId on the GId sequence; addSambaProject draws two values, one for
            // the read group and one for the write group.
            final DBSequence dBSequence = dbSequenceHome.create();
            return dBSequence.getSequence("GId");
        } catch (final Exception ex) {
            UserManagementBean.logger_.error("Exception:" + ex);
            return null;
        }
    }

    /**
     * returns a unique entityID from the database
     * 
     * @param sequenceName
     * @return nextId or null, when error occured
     */
    private Long getUniqueId(final String sequenceName) {
        UserManagementBean.logger_.debug("getUniqueId for " + sequenceName);
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("DBSequence");
            final DBSequenceHome dbSequenceHome = (DBSequenceHome) PortableRemoteObject
                    .narrow(
                        ref,
                        DBSequenceHome.class);
            // General form of the two helpers above for any sequence name; addSambaProject uses it
            // for the Project sequence.
            final DBSequence dBSequence = dbSequenceHome.create();
            return dBSequence.getSequence(sequenceName);
        } catch (final Exception ex) {
            UserManagementBean.logger_.error("Exception:" + ex);
            return null;
        }
    }

    /**
     * get the ldaptree of the AD Server
     * 
     * @return the ldaptree as String
     * @throws NamingException
     * @throws FinderException
     * @throws Exception
     * @ejb.interface-method
     */
    public String getLdapTreeRoot() throws NamingException, FinderException,
        Exception {
        // get Domain
        String domain = null;
        domain = ConfigLoader.getInstance().getProperties().getProperty(
            "activeDomain");
        // Missing config throws; unlike most methods here, lookup failures below also propagate to
        // the caller.
        if (domain == null) {
            UserManagementBean.logger_
                    .error("No Domain specified ind properties file");
            throw new Exception(
                "No Domain specified ind properties file  !!!!");

        }
        final Context ctx = new InitialContext();
        final Object refOrganizationsLdap = ctx.lookup("OrganizationsLdap");
        final OrganizationsLdapHome organizationsLdapHome = (OrganizationsLdapHome) PortableRemoteObject
                .narrow(
                    refOrganizationsLdap,
                    OrganizationsLdapHome.class);

        final OrganizationsLdap orgLDAP = organizationsLdapHome
                .findByDC(domain);
        // Returns the DN of the organisation whose DC equals the configured domain.
        return orgLDAP.getDn();

    }

    /**
     * @param projectVO
     * @return
     * @ejb.interface-method
     */
    public boolean addSambaProject(final SambaProjectVO projectVO) {
        // Null gids and uid make the full version draw fresh ids.
        return this.addSambaProject(projectVO, null, null, null);
    }

    /**
     * Adds a SambaProject(owner, primary group and LdapEntry)
     * 
     * @param projectVO
     * @param gid_r_t
     * @param gid_w_t
     * @param uid_t
     * @return
     * @ejb.interface-method
     */
    public boolean addSambaProject(final SambaProjectVO projectVO,
        final Long gid_r_t, final Long gid_w_t, final Long uid_t) {
        UserManagementBean.logger_.info("addSambaProject");
        // set uniqueID
        projectVO.setId(this.getUniqueId("Project"));
        // The VO's id has already been replaced with a fresh Project sequence value, so even a
        // call that fails here has consumed an id.
        final String domain = ConfigLoader.getInstance().getProperties()
                .getProperty("activeDomain");
        if (domain == null) {
            UserManagementBean.logger_.error("Domain not found in config file");
            return false;
        }
        try {
            // get samba params
            final Context ctx = new InitialContext();
            final Object refSambaDomainLdap = ctx.lookup("SambaDomainLdap");
            final SambaDomainLdapHome sambaDomainLdapHome = (SambaDomainLdapHome) PortableRemoteObject
                    .narrow(
                        refSambaDomainLdap,
                        SambaDomainLdapHome.class);
            final SambaDomainLdap smbLDAP = sambaDomainLdapHome
                    .findByDomain(domain);
            final String servername = smbLDAP.getSambaPDCHostname();

            final Object ref = ctx.lookup("SambaProject");
            final SambaProjectHome sambaProjectHome = (SambaProjectHome) PortableRemoteObject
                    .narrow(
                        ref,
                        SambaProjectHome.class);

            // create gId for read and write

            Long gid_r;
            Long gid_w;
            // Caller-supplied gids are used only when both are given; otherwise both come fresh
            // from the GId sequence.
            if (gid_r_t != null && gid_w_t != null) {
                gid_r = gid_r_t;
                gid_w = gid_w_t;
            } else {
                gid_r = this.getUniqueGId();
                gid_w = this.getUniqueGId();
            }
            // Owner account name is 'prj_' plus the trimmed, lower-cased name with spaces removed,
            // plus '_u'; 'Gene Data' gives 'prj_genedata_u'. removeSambaProject rebuilds the same
            // name to find the owner, so the two formulas must stay equal.
            final String projectUserName = "prj_"
                    + projectVO.getName().trim().toLowerCase().replaceAll(" ",
                        "") + "_u";
            // create Account for project (aka owner)
            final Object userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            final OsUser user = userHome.create(null, projectUserName, true);

            // now set the samba params
            final SambaParameters smbParams = this.getSambaInitialProperties();
            // getSambaInitialProperties draws a UserId value on every call; that value becomes the
            // owner's uid only when uid_t is null.
            Long projectUid;
            if (uid_t == null) {
                projectUid = smbParams.getUId();
            } else {
                projectUid = uid_t;
            }
            // The home directory is the domain's project path with the literal $projectname
            // replaced by the trimmed, lower-cased project name, spaces kept unlike in the account
            // name; the SID comes from the drawn uid.
            this.setSambaData(projectUserName, domain, null, smbParams
                    .getLoginShell(), null, null, smbParams.getProjectPath()
                    .replaceAll("\\$projectname",
                        projectVO.getName().trim().toLowerCase()), smbParams
                    .getDirDrive(), smbParams.getUserSID(), projectUid, null);

            // add ldap entry
            this.addUserLdapEntry(projectUserName,
                "OU=users,"
                        + this.getOrganizationalunitsLdap4CurrentDomain()
                                .getDn());

            // The project row gets both gids, the domain SID and RID base, and the current OU.
            final SambaProject sambaProject = sambaProjectHome.create(
                projectVO, gid_r, gid_w, smbLDAP.getSambaSID(), smbLDAP
                        .getSambaAlgorithmicRidBase(),
                this.getOrganizationalunitsLdap4CurrentDomain());
            final SSHConnection sshCon = new SSHConnection(servername);
            // The remote script gets the read and write group CNs and the read group's gid number;
            // only when it succeeds are memberships rebuilt and true returned.
            if (sshCon.addProject(projectVO.getName(), projectUserName, user
                    .getUidNumber(), sambaProject.getProjectPermission("read")
                    .getGroupsLdap().getCn(), sambaProject
                    .getProjectPermission("write").getGroupsLdap().getCn(),
                sambaProject.getProjectPermission("read").getGroupsLdap()
                        .getGidNumber())) {
                this.reorganizeSambaProjectRights4Project(sambaProject.getId());
                return true;
            } else {
                UserManagementBean.logger_
                        .info("could not create Project in script");
                return false;
            }

        } catch (final Exception ex) {
            ex.printStackTrace();
            UserManagementBean.logger_.error("Exception in addSambaProject:"
                    + ex);
            return false;
        }
    }

    /**
     * @param projectVO
     * @return
     * @ejb.interface-method
     */
    public boolean editSambaProject(final SambaProjectVO projectVO) {
        UserManagementBean.logger_.info("editSambaProject");
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("SambaProject");
            final SambaProjectHome sambaProjectHome = (SambaProjectHome) PortableRemoteObject
                    .narrow(
                        ref,
                        SambaProjectHome.class);

            final SambaProject smbPrj = sambaProjectHome
                    .findByPrimaryKey(projectVO.getId());
            // The VO's values are applied to the entity, then memberships are rebuilt from the
            // project's read and write lists.
            smbPrj.edit(projectVO);
            this.reorganizeSambaProjectRights4Project(smbPrj.getId());
            return true;
        } catch (final Exception ex) {
            UserManagementBean.logger_.error("Exception:" + ex);
        }
        // Any failure is logged and gives false.
        return false;
    }

    /**
     * @param projectName
     * @return
     * @ejb.interface-method
     */
    public SambaProjectVO getSambaProject(final String projectName) {
        UserManagementBean.logger_.info("getSambaProject " + projectName);

        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("SambaProject");
            final SambaProjectHome sambaProjectHome = (SambaProjectHome) PortableRemoteObject
                    .narrow(
                        ref,
                        SambaProjectHome.class);

            final SambaProject smbPrj = sambaProjectHome
                    .findByName(projectName);
            // Any failure, including an unknown name, gives null.
            return new SambaProjectVO(smbPrj);
        } catch (final Exception ex) {
            UserManagementBean.logger_.error("Exception:" + ex);
            return null;
        }
    }

    /**
     * @param id
     * @return
     * @ejb.interface-method
     */
    public SambaProjectVO getSambaProject(final Long id) {
        UserManagementBean.logger_.info("getSambaProject " + id);

        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("SambaProject");
            final SambaProjectHome sambaProjectHome = (SambaProjectHome) PortableRemoteObject
                    .narrow(
                        ref,
                        SambaProjectHome.class);

            final SambaProject smbPrj = sambaProjectHome.findByPrimaryKey(id);
            // Any failure, including an unknown id, gives null.
            return new SambaProjectVO(smbPrj);
        } catch (final Exception ex) {
            UserManagementBean.logger_.error("Exception:" + ex);
            return null;
        }
    }

    /**
     * @param id
     * @return
     * @ejb.interface-method
     */
    public boolean removeSambaProject(final Long id) {
        UserManagementBean.logger_.info("removeSambaProject " + id);

        try {
            final String domain = ConfigLoader.getInstance().getProperties()
                    .getProperty("activeDomain");
            if (domain == null) {
                UserManagementBean.logger_
                        .error("No Domain specified ind properties file");
                return false;
            }
            final Context ctx = new InitialContext();
            final Object refSambaDomainLdap = ctx.lookup("SambaDomainLdap");
            final SambaDomainLdapHome sambaDomainLdapHome = (SambaDomainLdapHome) PortableRemoteObject
                    .narrow(
                        refSambaDomainLdap,
                        SambaDomainLdapHome.class);
            final SambaDomainLdap smbLDAP = sambaDomainLdapHome
                    .findByDomain(domain);
            final String servername = smbLDAP.getSambaPDCHostname();
            final SSHConnection sshCon = new SSHConnection(servername);
            final Object ref = ctx.lookup("SambaProject");
            final SambaProjectHome sambaProjectHome = (SambaProjectHome) PortableRemoteObject
                    .narrow(
                        ref,
                        SambaProjectHome.class);
            final SambaProject smbPrj = sambaProjectHome.findByPrimaryKey(id);
            // Same owner-name formula as addSambaProject, applied to the stored project name.
            final String projectUserName = "prj_"
                    + smbPrj.getName().trim().toLowerCase().replaceAll(" ", "")
                    + "_u";
            final Object userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            final OsUser user = userHome.findByName(projectUserName);
            final Long userId = user.getId();
            final Long uid = user.getUidNumber();
            // remove entry from database
            user.remove();
            // The owner row is removed before its LDAP entry, using the id and uid saved
            // beforehand; the project row itself is removed only if the remote delete succeeds.
            this.removeUserLdapEntry(userId,
                "OU=users,"
                        + this.getOrganizationalunitsLdap4CurrentDomain()
                                .getDn());
            if (sshCon.deleteProject(smbPrj.getName(), projectUserName, uid)) {
                smbPrj.remove();
                UserManagementBean.logger_
                        .info("removed Project sucessfully");
                return true;
            } else {
                return false;
            }

        } catch (final javax.ejb.RemoveException ex) {
            UserManagementBean.logger_.error("Remove Exception:"
                    + ex.getMessage());
        } catch (final javax.ejb.FinderException ex) {
            UserManagementBean.logger_.error("Finder Exception:"
                    + ex.getMessage());
        } catch (final javax.naming.NamingException ex) {
            UserManagementBean.logger_.error("Naming Exception:"
                    + ex.getMessage());
        } catch (final Exception e) {
            UserManagementBean.logger_.error("Exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * @return
     * @ejb.interface-method
     */
    public Collection getAllSambaProjects() {
        UserManagementBean.logger_.info("getSambaProjects");
        final Vector result = new Vector();
        try {
            final Context ctx = new InitialContext();
            final Object ref = ctx.lookup("SambaProject");
            final SambaProjectHome sambaProjectHome = (SambaProjectHome) PortableRemoteObject
                    .narrow(
                        ref,
                        SambaProjectHome.class);
            SambaProject smb;
            final Iterator it = sambaProjectHome.findAll().iterator();
            while (it.hasNext()) {
                smb = (SambaProject) it.next();
                final SambaProjectVO smbPrjVO = new SambaProjectVO(smb);
                result.add(smbPrjVO);
            }
        } catch (final Exception ex) {
            UserManagementBean.logger_.error("Exception:" + ex);
        }
        UserManagementBean.logger_.debug("...done");
        // Any failure is logged and the projects gathered so far are returned.
        return result;
    }

    /**
     * @param comp
     * @ejb.interface-method
     */
    public boolean addSambaDomainComputer(final SambaDomainComputerVO comp) {
        Context ctx = null;
        @SuppressWarnings("unused")
        SequenceGeneratorHome sgHome = null;
        final String domain = ConfigLoader.getInstance().getProperties()
                .getProperty("activeDomain");
        if (domain == null) {
            UserManagementBean.logger_
                    .error("No Domain specified ind properties file");
            return false;
        }
        try {
            // The OU is fetched first, so a missing domain aborts with an exception before any row
            // is created.
            final OrganizationalunitsLdap organizationalunitsLdap = this
                    .getOrganizationalunitsLdap4CurrentDomain();
            ctx = new InitialContext();
            final Object refSambaDomainLdap = ctx.lookup("SambaDomainLdap");
            final SambaDomainLdapHome sambaDomainLdapHome = (SambaDomainLdapHome) PortableRemoteObject
                    .narrow(
                        refSambaDomainLdap,
                        SambaDomainLdapHome.class);
            final SambaDomainLdap smbLDAP = sambaDomainLdapHome
                    .findByDomain(domain);
            final String servername = smbLDAP.getSambaPDCHostname();
            final Object refGroupLdap = ctx.lookup("GroupsLdap");
            final GroupsLdapHome groupsLdapHome = (GroupsLdapHome) PortableRemoteObject
                    .narrow(
                        refGroupLdap,
                        GroupsLdapHome.class);
            final GroupsLdap groupsLdapDomain = groupsLdapHome
                    .findByCN("Domain Computers");

            // user wird angelegt
            final Object userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            // Machine accounts are user rows named after the computer; the name is used as given,
            // and getAllSambaDomainComputers lists only names ending in $.
            final OsUser user = userHome.create(null, comp.getName(), false);
            // now set uid Nr
            final Long uid = this.getUniqueUId();
            // now set the unique user SID for samba
            user.setUidNumber(uid);
            user.setDescription(comp.getDescription());
            user.setAcctCtrl("[W          ]");
            // RID offset is 2*uid + base + 1: uid 1500 with base 1000 gives 4001, one above what a
            // user with the same uid gets.
            final long sidExt = (uid.longValue() * 2)
                    + (new Long(smbLDAP.getSambaAlgorithmicRidBase()))
                            .longValue() + 1;
            UserManagementBean.logger_.debug("sidExt " + sidExt);
            final String userSID = smbLDAP.getSambaSID() + "-" + sidExt;
            // The machine's home is /dev/null, and its MAC address is kept in the sambaDir field.
            user.setHomeDirectory("/dev/null");
            user.setUser_sid(userSID);
            user.setDomain(domain);
            user.setGidNumber(groupsLdapDomain.getGidNumber());
            user.setSambaDir(comp.getMacAddress());

            // create LDAP entry
            final Object refLdapOcMappings = ctx.lookup("LdapOcMappings");
            final LdapOcMappingsHome ldapOcMappingsHome = (LdapOcMappingsHome) PortableRemoteObject
                    .narrow(
                        refLdapOcMappings,
                        LdapOcMappingsHome.class);
            final LdapOcMappings ocMapping = ldapOcMappingsHome
                    .findbyName("posixAccount");
            // now create the LDAP entry
            final Object refLdapEntries = ctx.lookup("LdapEntries");
            final LdapEntriesHome ldapEntryHome = (LdapEntriesHome) PortableRemoteObject
                    .narrow(
                        refLdapEntries,
                        LdapEntriesHome.class);
            // The machine entry goes under OU=computers of the domain OU with the posixAccount
            // mapping; unlike addUserLdapEntry, no object-class rows are attached.
            final LdapEntries parentDnEO = ldapEntryHome.findByDN("OU="
                    + "computers" + ","
                    + organizationalunitsLdap.getDn());
            ldapEntryHome.create("UID=" + comp.getName() + ","
                    + parentDnEO.getDn(), new Long(ocMapping.getId()
                    .longValue()), parentDnEO.getId(), user.getId());

            final SSHConnection sshCon = new SSHConnection(servername);
            // The return value is the result of the remote add.
            return sshCon.addDomainComputer(comp.getName(), comp.getDescription());
        } catch (final Exception ex) {
            UserManagementBean.logger_.error("Exception:" + ex);
            ex.printStackTrace();
        }
        return false;

    }

    /**
     * @param computerName
     * @return
     * @ejb.interface-method
     */
    public SambaDomainComputerVO getSambaDomainComputer(
        final String computerName) {
        Context ctx = null;
        try {
            ctx = new InitialContext();
            Object userref = null;

            userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            // Any user row found by this name is wrapped; the name is not checked for the $
            // suffix.
            final OsUser user = userHome.findByName(computerName);
            return new SambaDomainComputerVO(user);
        } catch (final NamingException nEx) {
            UserManagementBean.logger_.error("Exception:" + nEx);
        } catch (final FinderException cEx) {
            UserManagementBean.logger_.error("Exception:" + cEx);
        }
        return null;
    }

    /**
     * @param id
     * @return
     * @ejb.interface-method
     */
    public SambaDomainComputerVO getSambaDomainComputer(final Long id) {
        Context ctx = null;
        try {
            ctx = new InitialContext();
            Object userref = null;

            userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            final OsUser user = userHome.findByPrimaryKey(id);
            return new SambaDomainComputerVO(user);
        } catch (final NamingException nEx) {
            UserManagementBean.logger_.error("Exception:" + nEx);
        } catch (final FinderException cEx) {
            UserManagementBean.logger_.error("Exception:" + cEx);
        }
        return null;
    }

    /**
     * Mapps all Users with name ending with $ in a Vector of
     * SambaDomainComputerVO
     * 
     * @return Vector of SambaDomainComputerVO 
     * @ejb.interface-method
     */

    public Collection getAllSambaDomainComputers() {
        Context ctx = null;
        @SuppressWarnings("unused")
        SequenceGeneratorHome sgHome = null;
        OsUser userEO;
        final Vector result = new Vector();
        try {
            ctx = new InitialContext();
            Object userref = null;

            userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            // Loads every OsUser and keeps only those whose name ends in $.
            final Collection coll = userHome.findAll();
            SambaDomainComputerVO comp;
            Iterator it = coll.iterator();
            while (it.hasNext()) {
                userEO = (OsUser) it.next();
                if (userEO.getName().endsWith("$")) {
                    comp = new SambaDomainComputerVO(userEO);
                    result.add(comp);
                }
            }
            return result;
        } catch (final NamingException nEx) {
            UserManagementBean.logger_.error("Exception:" + nEx);
        } catch (final FinderException cEx) {
            UserManagementBean.logger_.error("Exception:" + cEx);
        }
        return result;
    }

    /**
     * @param comp
     * @return
     * @ejb.interface-method
     */
    public boolean editSambaDomainComputer(final SambaDomainComputerVO comp) {
        UserManagementBean.logger_.info("editSambaDomainComputer "
                + comp.getName());
        Context ctx = null;
        @SuppressWarnings("unused")
        SequenceGeneratorHome sgHome = null;
        try {

            final String domain = ConfigLoader.getInstance().getProperties()
                    .getProperty("activeDomain");
            if (domain == null) {
                UserManagementBean.logger_
                        .error("No Domain specified ind properties file");
                return false;
            }
            ctx = new InitialContext();

            final Object refSambaDomainLdap = ctx.lookup("SambaDomainLdap");
            final SambaDomainLdapHome sambaDomainLdapHome = (SambaDomainLdapHome) PortableRemoteObject
                    .narrow(
                        refSambaDomainLdap,
                        SambaDomainLdapHome.class);
            final SambaDomainLdap smbLDAP = sambaDomainLdapHome
                    .findByDomain(domain);
            final String servername = smbLDAP.getSambaPDCHostname();
            final SSHConnection sshCon = new SSHConnection(servername);

            Object userref = null;
            userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            // Only description and MAC address change; the remote cache is invalidated but its
            // result is not checked and true is returned.
            final OsUser user = userHome.findByName(comp.getName());
            user.setDescription(comp.getDescription());
            user.setSambaDir(comp.getMacAddress());
            sshCon.invalidateCache();
            return true;
        } catch (final NamingException nEx) {
            UserManagementBean.logger_.error("Exception:" + nEx);
        } catch (final FinderException cEx) {
            UserManagementBean.logger_.error("Exception:" + cEx);
        }
        return false;
    }

    /**
     * @param id
     * @return
     * @ejb.interface-method
     */
    public boolean removeSambaDomainComputer(final Long id) {
        UserManagementBean.logger_.info("removeSambaDomainComputer "
                + id);
        Context ctx = null;
        @SuppressWarnings("unused")
        SequenceGeneratorHome sgHome = null;
        try {

            final String domain = ConfigLoader.getInstance().getProperties()
                    .getProperty("activeDomain");
            if (domain == null) {
                UserManagementBean.logger_
                        .error("No Domain specified ind properties file");
                return false;
            }
            ctx = new InitialContext();

            final Object refSambaDomainLdap = ctx.lookup("SambaDomainLdap");
            final SambaDomainLdapHome sambaDomainLdapHome = (SambaDomainLdapHome) PortableRemoteObject
                    .narrow(
                        refSambaDomainLdap,
                        SambaDomainLdapHome.class);
            final SambaDomainLdap smbLDAP = sambaDomainLdapHome
                    .findByDomain(domain);
            final String servername = smbLDAP.getSambaPDCHostname();
            final SSHConnection sshCon = new SSHConnection(servername);

            Object userref = null;
            userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            final OsUser user = userHome.findByPrimaryKey(id);
            // The remote delete result is not checked; the LDAP entry under OU=computers and then
            // the row are removed.
            sshCon.deleteDomainComputer(user.getName());
            // remove LdapEntry
            this.removeUserLdapEntry(user.getId(),
                "OU=computers,"
                        + this.getOrganizationalunitsLdap4CurrentDomain()
                                .getDn());
            user.remove();
            return true;
        } catch (final NamingException nEx) {
            UserManagementBean.logger_.error("Exception:" + nEx);
        } catch (final FinderException cEx) {
            UserManagementBean.logger_.error("Exception:" + cEx);
        } catch (final RemoveException cEx) {
            UserManagementBean.logger_.error("Exception:" + cEx);
        } catch (final Exception e) {
            UserManagementBean.logger_.error("Exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * this is not a do-it all, all way function. It just organizes the samba
     * project group memberships of a specified user.
     * 
     * @param username
     *            user, which rights must be set
     * @return always false
     * @ejb.interface-method
     */
    public static boolean reorganizeSambaProjectRights4User(
        final String username) {
        UserManagementBean.logger_
                .info("reorganizeSambaProjectRights4User " + username);
        // must be done vor every user
        boolean user_r = false;
        boolean user_w = false;
        try {
            final Context ctx = new InitialContext();

            final Object userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);
            final OsUser user = userHome.findByName(username);

            // now delete all entries , if exists for the user in GroupMembers
            final Object refGroupMembersLdap = ctx.lookup("GroupmembersLdap");
            final GroupmembersLdapHome groupmembersLdapHome = (GroupmembersLdapHome) PortableRemoteObject
                    .narrow(
                        refGroupMembersLdap,
                        GroupmembersLdapHome.class);

            // Every LDAP group membership of the user is removed except Domain Users and smb_user;
            // project memberships are then recreated from scratch.
            final Vector memberships = new Vector(groupmembersLdapHome
                    .findByUserName(username));
            // Domain Users and smb_user memberships are kept
            final Object refGroupLdap = ctx.lookup("GroupsLdap");
            final GroupsLdapHome groupsLdapHome = (GroupsLdapHome) PortableRemoteObject
                    .narrow(
                        refGroupLdap,
                        GroupsLdapHome.class);
            final GroupsLdap groupsLdapDomainUser = groupsLdapHome
                    .findByCN("Domain Users");
            final GroupsLdap groupsLdapSMBUser = groupsLdapHome
                    .findByCN("smb_user");

            UserManagementBean.logger_.debug("found "
                    + groupsLdapDomainUser.getDisplayName());

            for (int i = 0; i < memberships.size(); i++) {
                final GroupmembersLdap groupmembersLdap = (GroupmembersLdap) memberships
                        .get(i);
                if (groupmembersLdap.getGroupId().longValue() != groupsLdapDomainUser
                        .getId().longValue()
                        && groupmembersLdap.getGroupId().longValue() != groupsLdapSMBUser
                                .getId().longValue()) {
                    // really delete this
                    UserManagementBean.logger_
                            .debug("this is not the CN=Domain Users entry -> I will delete it");
                    UserManagementBean.logger_
                            .debug("was in group: "
                                    + groupmembersLdap.getGroupId());
                    groupmembersLdap.remove();
                }
            }

            // now we have all NON Domain Users From samba project deleted
            if (user.getLdapAuthenticationEnabled().longValue() != 1) {
                // next step only for ldapUsers
                return false;
            }
            // Users whose LDAP authentication flag is not 1 stop after the clean-up, so they end
            // up with no project memberships.
            final Object refSmbProj = ctx.lookup("SambaProject");
            final SambaProjectHome sambaProjectHome = (SambaProjectHome) PortableRemoteObject
                    .narrow(
                        refSmbProj,
                        SambaProjectHome.class);
            final Iterator projects = sambaProjectHome.findAll().iterator();
            SambaProject smbPrj;
            while (projects.hasNext()) {
                // reset flag
                user_r = false;
                user_w = false;
                smbPrj = (SambaProject) projects.next();
                // For each project the user gains read if their samba group is one of the
                // project's read groups or they are listed individually as readers; write works
                // the same way. Each flag that is set creates one row in the project's read or
                // write LDAP group.
                final Long groupsId_r = smbPrj.getProjectPermission("read")
                        .getGroupsLdap().getId();
                final Long groupsId_w = smbPrj.getProjectPermission("write")
                        .getGroupsLdap().getId();

                // now follows check if user has rights for this project
                SambaGroupVO vo;
                Iterator it_r = smbPrj.getSambaGroup_ReadVO().iterator();
                while (it_r.hasNext()) {
                    vo = (SambaGroupVO) it_r.next();
                    // The match uses the user's samba group id against each group VO id, compared
                    // as long values.
                    if (vo.getId().longValue() == user.getSambaGroupId()
                            .longValue()) {
                        UserManagementBean.logger_.debug("Adding for project "
                                + smbPrj.getName() + " from SambaGroup "
                                + vo.getDisplayName() + " User "
                                + user.getName() + " to read hash");
                        user_r = true;
                        break;
                    }
                }

                // add individual  read users
                UserVO currUser;
                final Iterator itUsers_r = smbPrj.getSambaUser_ReadVO()
                        .iterator();
                while (itUsers_r.hasNext()) {
                    currUser = (UserVO) itUsers_r.next();
                    // Individual readers are matched by user id, not by name.
                    if (currUser.getID().longValue() == user.getId()
                            .longValue()) {
                        UserManagementBean.logger_.debug("Adding User "
                                + user.getName());
                        user_r = true;
                        break;
                    }
                }

                Iterator it_w = smbPrj.getSambaGroup_WriteVO().iterator();
                while (it_w.hasNext()) {
                    vo = (SambaGroupVO) it_w.next();
                    if (vo.getId().longValue() == user.getSambaGroupId()
                            .longValue()) {
                        UserManagementBean.logger_.debug("Adding from SambaGroup "
                                + vo.getDisplayName()
                                + " User "
                                + user.getName()
                                + " to write hash");
                        user_w = true;
                        break;
                    }
                }

                // add individual write users
                final Iterator itUsers_w = smbPrj.getSambaUser_WriteVO()
                        .iterator();
                while (itUsers_w.hasNext()) {
                    currUser = (UserVO) itUsers_w.next();
                    if (currUser.getID().longValue() == user.getId().longValue()) {
                        UserManagementBean.logger_.debug("Adding User "
                                + user.getName());
                        user_w = true;
                        break;
                    }

                }

                // now write rights to the database
                if (user_r) {
                    UserManagementBean.logger_
                            .debug("writing groupmembersLdap for read "
                                    + username + " " + groupsId_r);
                    groupmembersLdapHome.create(username, groupsId_r);
                }
                if (user_w) {
                    UserManagementBean.logger_
                            .debug("writing groupmembersLdap for write "
                                    + username + " " + groupsId_w);
                    groupmembersLdapHome.create(username, groupsId_w);
                }
            }
            return false;
        } catch (final FinderException ex) {
            // Any failure is logged or printed and false is returned; FinderException also covers
            // a missing Domain Users or smb_user group.
            UserManagementBean.logger_.debug(ex.getMessage());
        } catch (final RemoveException ex) {
            ex.printStackTrace();
        } catch (final NamingException ex) {
            ex.printStackTrace();
        } catch (final CreateException ex) {
            ex.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Rebuilds the read and write group memberships of a samba project.
     * 
     * @param projectId
     *            project, which rights must be set
     * @return TRUE if project rights configuration completed successfully
     */
    private boolean reorganizeSambaProjectRights4Project(final Long projectId) {
        UserManagementBean.logger_
                .debug("reorganizeSambaProjectRights4Project " + projectId);
        // use hash to avoid double entries
        final Hashtable user_r = new Hashtable();
        // User names are the keys and the values are empty placeholders, so a user reached through
        // several groups or listed individually as well gets one row per group.
        final Hashtable user_w = new Hashtable();
        try {
            final Context ctx = new InitialContext();

            final Object refSmbProj = ctx.lookup("SambaProject");
            final SambaProjectHome sambaProjectHome = (SambaProjectHome) PortableRemoteObject
                    .narrow(
                        refSmbProj,
                        SambaProjectHome.class);
            final SambaProject smbPrj = sambaProjectHome
                    .findByPrimaryKey(projectId);
            final Long groupsId_r = smbPrj.getProjectPermission("read")
                    .getGroupsLdap().getId();
            final Long groupsId_w = smbPrj.getProjectPermission("write")
                    .getGroupsLdap().getId();

            // get all groups within these projects

            final Object refGroupMembersLdap = ctx.lookup("GroupmembersLdap");
            final GroupmembersLdapHome groupmembersLdapHome = (GroupmembersLdapHome) PortableRemoteObject
                    .narrow(
                        refGroupMembersLdap,
                        GroupmembersLdapHome.class);

            // All current members of the project's read and write groups are removed first, then
            // rebuilt from the project's group and individual lists.
            final Vector readMembers = new Vector(groupmembersLdapHome
                    .findLdapGroupsId(groupsId_r));
            final Vector writeMembers = new Vector(groupmembersLdapHome
                    .findLdapGroupsId(groupsId_w));
            // and delete all entries of the project group (users gets not
            // deleted)
            GroupmembersLdap gmLDAP;
            for (int i = 0; i < readMembers.size(); i++) {
                gmLDAP = (GroupmembersLdap) readMembers.get(i);
                gmLDAP.remove();
            }

            for (int i = 0; i < writeMembers.size(); i++) {
                gmLDAP = (GroupmembersLdap) writeMembers.get(i);
                gmLDAP.remove();
            }

            // now go through all users and add a new entry to create new
            // Entries with the groups_id and the corresponding user_name
            final Object userref = ctx.lookup("OsUser");
            final OsUserHome userHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        userref,
                        OsUserHome.class);

            OsUser user;
            SambaGroupVO vo;
            Iterator it_r = smbPrj.getSambaGroup_ReadVO().iterator();
            while (it_r.hasNext()) {
                vo = (SambaGroupVO) it_r.next();
                // now get all users of this group
                final Iterator itUsers_r = userHome.findBySambaGroupId(
                    vo.getId()).iterator();

                while (itUsers_r.hasNext()) {

                    user = (OsUser) itUsers_r.next();
                    // Only users whose LDAP authentication flag is 1 are added; the others are
                    // skipped.
                    if (user.getLdapAuthenticationEnabled().longValue() != 1) {
                        // not a ldap user
                        continue;
                    }
                    UserManagementBean.logger_.debug("Adding from SambaGroup "
                            + vo.getDisplayName() + " User " + user.getName()
                            + " to read hash");
                    user_r.put(user.getName(), "");
                }
            }
            // add individual read users
            final Iterator itUsers_r = smbPrj.getSambaUser_Read().iterator();
            while (itUsers_r.hasNext()) {
                user = (OsUser) itUsers_r.next();
                if (user.getLdapAuthenticationEnabled().longValue() != 1) {
                    // not a ldap user
                    continue;
                }

                UserManagementBean.logger_.debug("Adding User [R]"
                        + user.getName());
                user_r.put(user.getName(), "");
            }

            // write rights
            Iterator it_w = smbPrj.getSambaGroup_WriteVO().iterator();
            while (it_w.hasNext()) {
                vo = (SambaGroupVO) it_w.next();
                // now get all users of this group
                final Iterator itUsers_w = userHome.findBySambaGroupId(
                    vo.getId()).iterator();
                while (itUsers_w.hasNext()) {
                    user = (OsUser) itUsers_w.next();
                    if (user.getLdapAuthenticationEnabled().longValue() != 1) {
                        // not a ldap user
                        continue;
                    }
                    UserManagementBean.logger_.debug("Adding from SambaGroup "
                            + vo.getDisplayName() + " User " + user.getName()
                            + " to write hash");
                    user_w.put(user.getName(), "");
                }
            }
            // add individual write users
            final Iterator itUsers_w = smbPrj.getSambaUser_Write().iterator();
            while (itUsers_w.hasNext()) {
                user = (OsUser) itUsers_w.next();
                if (user.getLdapAuthenticationEnabled().longValue() != 1) {
                    // not a ldap user
                    continue;
                }
                UserManagementBean.logger_.debug("Adding User [W]"
                        + user.getName());
                user_w.put(user.getName(), "");
            }

            // now write rights to the database
            Enumeration e_r = user_r.keys();
            // One membership row is created per collected name in the read group, then the same
            // for the write group.
            while (e_r.hasMoreElements()) {
                groupmembersLdapHome.create((String) e_r.nextElement(),
                    groupsId_r);
            }
            Enumeration e_w = user_w.keys();
            while (e_w.hasMoreElements()) {
                groupmembersLdapHome.create((String) e_w.nextElement(),
                    groupsId_w);
            }

            return true;
        } catch (final FinderException ex) {
            // Any failure is logged or printed and false is returned.
            UserManagementBean.logger_.debug(ex.getMessage());
        } catch (final RemoveException ex) {
            ex.printStackTrace();
        } catch (final NamingException ex) {
            ex.printStackTrace();
        } catch (final CreateException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * @param usersOfInstitute
     * @param excludeInactives
     * @return
     * @ejb.interface-method
     */
    public Vector getPwdUsers(final Vector usersOfInstitute,
        final boolean excludeInactives) {
        final Vector allUsers = new Vector();
        try {
            final Context ctx = new InitialContext();
            final Object refOsUser = ctx.lookup("OsUser");
            final OsUserHome osUserHome = (OsUserHome) PortableRemoteObject
                    .narrow(
                        refOsUser,
                        OsUserHome.class);
            final Object refInstitutManager = ctx.lookup("InstitutManager");
            Vector returnedUsers = new Vector();
            // A null or empty member list means all users; otherwise each member is looked up by
            // name, and one unknown name sends control to the FinderException branch, which
            // returns the list gathered so far, still empty at that point.
            if (usersOfInstitute == null || usersOfInstitute.size() < 1) {
                returnedUsers = new Vector(osUserHome.findAll());
            } else {
                for (int i = 0; i != usersOfInstitute.size(); i++) {
                    returnedUsers.add(osUserHome
                            .findByName(((InstitutMembersVO) usersOfInstitute
                                    .get(i)).getUsername()));
                }
            }
            final Iterator users = returnedUsers.iterator();
            while (users.hasNext()) {
                final OsUser user = (OsUser) users.next();
                boolean addUser = false;
                // excludeInactives keeps only users whose application login flag is above 0;
                // project owners, machine accounts, admin and administrator are always skipped.
                if (excludeInactives) {
                    if (user.getApplicationAuthenticationEnabled() != null
                            && user.getApplicationAuthenticationEnabled() > 0) {
                        addUser = true;
                    }
                } else {
                    addUser = true;
                }
                if ((addUser == true) && !user.getName().startsWith("prj_")
                        && !user.getName().endsWith("$")
                        && !user.getName().equalsIgnoreCase("admin")
                        && !user.getName().equalsIgnoreCase("administrator")) {

                    final User aUser = userManager_.getUser(user.getName());
                    // The institute list holds the additional institutes, with the main one
                    // prepended at index 0 when present.
                    final InstitutVO mainInstitute = InstitutManagerBean
                            .getInstitut(user.getName(), ctx);
                    final Vector institutes = InstitutManagerBean
                            .getAddtionalInstitutes(user.getName(), ctx,
                                mainInstitute);
                    if (mainInstitute != null) {
                        institutes.add(0, mainInstitute);
                    }

                    // Rights from every application of the user are gathered into one flat list.
                    final Vector apps = this.getApplicationsForUser(user
                            .getName());
                    final Vector allRights = new Vector();
                    for (int i = 0; i != apps.size(); i++) {
                        final ApplicationVO appVO = (ApplicationVO) apps.get(i);
                        final Vector rights = RightsManagementBean
                                .getRightOfResource(
                                    appVO.getApplicationname(), user.getName());
                        for (int j = 0; j != rights.size(); j++) {
                            allRights.add((RightOfResourceVO) rights.get(j));
                        }
                    }

                    // The full name is split on spaces: with two or more tokens the first two
                    // become first and last name ('Ada Lee Ray' gives 'Ada' and 'Lee'), and a
                    // single token leaves both null.
                    final StringTokenizer tokenizer = new StringTokenizer(
                            aUser.getFullName(), " ");
                    String firstname = null;
                    String lastname = null;
                    if (tokenizer.countTokens() > 1) {
                        firstname = tokenizer.nextToken();
                        lastname = tokenizer.nextToken();
                    }
                    // The password hash is taken from the OsUser entity, alongside the user
                    // manager's email and full name.
                    final PwdUserVO pwdUser = new PwdUserVO(user.getId(), user
                            .getName(), user.getPasswordHash(), firstname,
                        lastname, aUser.getEmail(), aUser.getFullName(),
                        institutes, allRights);
                    allUsers.add(pwdUser);
                }
            }

            return allUsers;
        } catch (final FinderException ex) {
            UserManagementBean.logger_.debug(ex.getMessage());
        } catch (final NamingException ex) {
            ex.printStackTrace();
        } catch (final EntityNotFoundException ene) {
            ene.printStackTrace();
        }
        return allUsers;
    }

    /**
     * @param userId
     * @return
     * @ejb.interface-method
     */
    public Vector getUsersExtWhereUserIsInstAdmin(final Long userId) {
        // Starts with the admin's own extended VO, then adds each member of every institute the
        // user administers, once each and never the admin account.
        final Vector institutes = InstitutManagerBean
                .getInstitutesWherUserIsAdmin(userId, true);
        final Hashtable userHash = new Hashtable();
        final Vector users = new Vector();
        final ExtendedUserVO adminUser = this.getUserByIDExtended(userId);
        users.add(adminUser);
        userHash.put(adminUser.getName(), adminUser.getName());
        for (int i = 0; i != institutes.size(); i++) {
            final InstitutVO instVO = (InstitutVO) institutes.get(i);
            final Vector usersOfInst = InstitutManagerBean
                    .getAllUsersOfInstitut(instVO.getId(), false);
            for (int j = 0; j != usersOfInst.size(); j++) {
                final InstitutMembersVO membersVO = (InstitutMembersVO) usersOfInst
                        .get(j);
                // userHash records names already added, so a member of several institutes appears
                // once.
                if (!userHash.containsKey(membersVO.getUsername())
                        && !membersVO.getUsername().equalsIgnoreCase("admin")) {
                    users.add(this.getUserVOExtended(membersVO.getUsername()));
                    userHash.put(membersVO.getUsername(), membersVO
                            .getUsername());
                }
            }
        }
        // The list is sorted through the UserVO getName getter, applied to ExtendedUserVO
        // elements.
        Collections
                .sort(
                    users,
                    new GeneralComparator(
                            "at.ixdavan.genome.usermanagement.server.user.VO.UserVO",
                            "getName", "java.lang.String"));
        return users;
    }

}
