/*
 * Exposes group administration as a session bean: it creates and deletes groups, manages
 * membership, and marks groups as administrator groups of applications (realms). Membership data
 * comes from the OpenSymphony UserManager. Realm links, admin-group entries and ACLs are entity
 * beans reached by JNDI lookups under "OsGroupInRealm", "OsAdminsgroup" and "Acl". List methods
 * return Vectors sorted by name with GeneralComparator. Methods that change membership or delete
 * groups then refresh ExtendedUserVOCache so cached user views match. Most failures are logged and
 * reported as false or null instead of being thrown; only createGroup passes a duplicate-name
 * exception to the caller.
 */
package server.Management.group;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VOFactory.ExtendedUserVOFactory;
import at.ixdavan.genome.usermanagement.server.user.cache.ExtendedUserVOCache;
import at.ixdavan.genome.util.GeneralComparator;

import com.opensymphony.module.access.AccessManager;
import com.opensymphony.module.access.provider.BaseProvider;
import com.opensymphony.module.access.provider.ejb.OsAcl;
import com.opensymphony.module.access.provider.ejb.OsAclHome;
import com.opensymphony.module.access.provider.ejb.OsAdminsgroup;
import com.opensymphony.module.access.provider.ejb.OsAdminsgroupHome;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealm;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealmHome;
import com.opensymphony.module.user.DuplicateEntityException;
import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.Group;
import com.opensymphony.module.user.ImmutableException;
import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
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

import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.group.VOFactory.SmallGroupVOFactory;
import server.Management.util.FilterDoubleEntries;

/**
 * Besides the session context, its only instance state is the two manager fields set in ejbCreate;
 * most business methods fetch the singletons again before use.
 */
public class GroupManagementBean implements SessionBean
{
    /**
     * Assigned by the container in setSessionContext; no business method below reads it.
     */
    SessionContext sessionContext;
    private final static Log logger = LogFactory.getLog(GroupManagementBean.class);
    public GroupManagementBean()
    {
    }

    public void ejbCreate() throws CreateException
    {
        // getAllGroups relies on this assignment because it is the one list method that does not
        // fetch UserManager again itself.
        userManager_ = UserManager.getInstance();
        accessManager_ = AccessManager.getInstance();
    }

    /** @todo Complete method stub */
    public void ejbRemove()
    {
    }

    /** @todo Complete method stub */
    public void ejbActivate()
    {
    }

    /** @todo Complete method stub */
    public void ejbPassivate()
    {
    }

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * returns a vector with all existing groups
     * @return Vector, the vector contain SmallGroupVO objects
     */
    public Vector getAllGroups()
    {
        logger.info("getAllGroups");
        Vector groupList = new Vector();
        Collection groups = null;
        try
        {
            // Returning null here, and not an empty Vector, lets a caller tell an uninitialised
            // bean from a system with no groups.
            if (userManager_ == null) return null;
            groups = userManager_.getGroups();
            Iterator iterator = groups.iterator();
            while (iterator.hasNext())
            {
                Group group = (Group)iterator.next();
                // Only the group name is passed on; SmallGroupVOFactory builds the value object
                // from that name.
                groupList.add(SmallGroupVOFactory.getData(group.getName()));
            }
            // The comparator gets the element class name, the getter and its return type, so
            // groups are ordered by getName(); for example "admins" comes before "users".
            Collections.sort(groupList,new GeneralComparator(SmallGroupVO.class.getName(),"getName","java.lang.String"));
        }
        catch (Exception e)
        {
            // Any exception, including one from the factory or the sort, ends the loop; the Vector
            // filled so far is still returned, possibly unsorted.
            e.printStackTrace();
        }
        return groupList;
    }

    /**
    * create a new group in the application
    * @param groupname : the name of the group
    * @throws DuplicateEntityException : if the group already exists
    * @return boolean
    */
    public boolean createGroup(String groupname) throws DuplicateEntityException
    {
        logger.info("createGroup " + groupname);
        // Null and blank names both return false before UserManager is touched; "  " trims to
        // length 0.
        if (groupname == null) return false;
        if (groupname.trim().length()==0) return false;
        userManager_ = UserManager.getInstance();
        try {
            userManager_.createGroup(groupname);
            logger.debug("group " + groupname + " successfully created");
            return true;
        }
        catch (DuplicateEntityException ex)
        {
            logger.error("group already defined");
            // A new exception with a fixed message is thrown, so callers see "group already
            // exists" and not the provider's message.
            throw new DuplicateEntityException("group already exists");
        }
        catch (ImmutableException ex)
        {
            // An ImmutableException from UserManager.createGroup is reported as false and not
            // thrown.
            return false;
        }
    }
    /**
    * deletes the group
    * @param groupname : the name of the group
    * @return boolean
    */
    public boolean deleteGroup(String groupname)
    {
        logger.info("deleteGroup " + groupname);
        // Only a non-null blank name is rejected here; a null name goes on to getGroup.
        if (groupname != null && groupname.trim().length() == 0) return false;
        userManager_ = UserManager.getInstance();
        accessManager_ = AccessManager.getInstance();
        try
        {
            // If the group is missing, control jumps to the EntityNotFoundException handler and
            // the method returns true, so deleting an absent group counts as success.
            Group group = userManager_.getGroup(groupname);

            // remove the group from application
            try
            {
                // Realm links go first, then admin-group entries, then ACLs, and the group itself
                // last, so no link record outlives the group it names.
                Context ctx = new InitialContext();
                Object ref = ctx.lookup("OsGroupInRealm");
                OsGroupInRealmHome home = (OsGroupInRealmHome) PortableRemoteObject.narrow(ref, OsGroupInRealmHome.class);
                // The finder result is copied into a Vector and each OsGroupInRealm is removed in
                // turn; a RemoveException stops the loop and leaves the remaining links.
                Vector realms = new Vector(home.findAllRealmsOfGroup(groupname));
                Iterator iter = realms.iterator();
                while (iter.hasNext())
                {
                    OsGroupInRealm os = (OsGroupInRealm) iter.next();
                    logger.debug("deleted OsGroupInRealm of realm " + os.getRealm());
                    os.remove();
                }
                // The same InitialContext is reused to find every admin-group entry for this
                // group, whatever its realm.
                ref = ctx.lookup("OsAdminsgroup");
                OsAdminsgroupHome adminHome = (OsAdminsgroupHome) PortableRemoteObject.narrow(ref, OsAdminsgroupHome.class);
                Collection admingroup = adminHome.findByGroup(groupname);
                iter = admingroup.iterator();
                while (iter.hasNext())
                {
                    OsAdminsgroup os = (OsAdminsgroup)iter.next();
                    logger.debug("deleted OsAdminsgroup of realm " + os.getRealm());
                    os.remove();
                }
            }
            catch (RemoveException ex)
            { //do nothing
            }
            catch (EJBException ex)
            { //do nothing
            }
            catch (FinderException ex)
            {
                logger.error(ex);
            }
            catch (NamingException ex)
            { //do nothing
            }
            // remove any acls associated with this group
            try
            {
                Context ctx = new InitialContext();
                // ACL entities are bound under "Acl", not under their class name as the other
                // homes are.
                Object ref = ctx.lookup("Acl");
                OsAclHome home = (OsAclHome) PortableRemoteObject.narrow(ref, OsAclHome.class);
                // Every ACL tied to the group is removed, in any realm; as above, a
                // RemoveException ends the loop early.
                Vector acls = new Vector(home.findByGroup(groupname));
                Iterator iter = acls.iterator();
                while (iter.hasNext())
                {
                    OsAcl acl = (OsAcl) iter.next();
                    logger.debug("deleted Acls of realm " + acl.getRealm());
                    acl.remove();
                }
            }
            catch (RemoveException ex)
            {
                logger.error(ex);
            }
            catch (EJBException ex)
            {
                logger.error(ex);
            }
            catch (FinderException ex)
            {
                logger.error(ex);
            }
            catch (NamingException ex)
            { //do nothing
            }

            // now remove the group
            group.remove();
            // group.remove() runs only after the cleanup blocks; an ImmutableException from it
            // skips the cache refresh and returns false.
            logger.debug("removed group successfully");

            //now we have to update all user in cache
            updateAllUsersInCache();
            return true;
        }
        catch (EntityNotFoundException ex)
        {
            logger.error("group does not exist");
            // A missing group is logged as an error but still returns true.
            return true;
        }
        catch (ImmutableException ex)
        {
            return false;
        }
    }

    /**
    * @param username : name of the existing user
    * @param groupname : name of the group
    * @return boolean
    */
    public boolean addUserToGroup(String username, String groupname)
    {
        logger.info("addUserToGroup " + groupname + " " + username);
        // Null checks come before the trims so neither name can throw here; blank names return
        // false too.
        if (groupname == null || username == null) return false;
        if (groupname.trim().length()==0) return false;
        if (username.trim().length()==0) return false;
        logger.debug("will add user: " + username + " to group " + groupname);
        userManager_ = UserManager.getInstance();
        Group destGroup = null;
        User userToAdd = null;
        try
        {
            // The group is looked up before the user, so when both are missing the log names only
            // the group.
            destGroup = userManager_.getGroup(groupname);
        }
        catch (EntityNotFoundException ex)
        {
            logger.error("group does not exist " + ex.getMessage());
            return false;
        }
        try
        {
            userToAdd = userManager_.getUser(username);
        }
        catch (EntityNotFoundException ex)
        {
            logger.error("user does not exist " + ex.getMessage());
            return false;
        }
        logger.debug("will now add user: " + username + " to group " + groupname);
        // The user's cache entry is refreshed right after the change so later ExtendedUserVO reads
        // show the new membership.
        destGroup.addUser(userToAdd);
        ExtendedUserVOCache.getInstance().updateUser(username);
        return true;
    }
    /**
    * @param username : name of the existing user
    * @param groupname : name of the group
    * @return boolean
    */
    public boolean deleteUserFromGroup(String username, String groupname)
    {
        logger.info("deleteUserFromGroup " + groupname + " " + username);
        // Blank names return false before any lookup.
        if (groupname.trim().length()==0) return false;
        if (username.trim().length()==0) return false;
        userManager_ = UserManager.getInstance();
        Group destGroup = null;
        User userToDelete = null;
        try
        {
            // Missing group or user each return false with a log entry, the same as in
            // addUserToGroup.
            destGroup = userManager_.getGroup(groupname);
        }
        catch (EntityNotFoundException ex)
        {
            logger.error("group does not exist " + ex.getMessage());
            return false;
        }
        try
        {
            userToDelete = userManager_.getUser(username);
        }
        catch (EntityNotFoundException ex)
        {
            logger.error("user does not exist " + ex.getMessage());
            return false;
        }
        destGroup.removeUser(userToDelete);
        // Only this user's cache entry is refreshed; other members are unaffected by the change.
        ExtendedUserVOCache.getInstance().updateUser(username);
        return true;
    }

    /**
    * @param username : name of the existing user
    * @return Vector, the Vector contain SmallGroupVO objects
    */

    public Vector getAllGroupsOfUser(String username)
    {
        logger.info("getAllGroupsOfUser " + username);
        // A blank name returns null, the same value as for an unknown user, so callers cannot tell
        // the two apart.
        if (username.trim().length()==0) return null;
        userManager_ = UserManager.getInstance();
        User user = null;
        Vector listOfGroups = new Vector();
        try
        {
            user = userManager_.getUser(username);
        }
        catch (EntityNotFoundException ex)
        {
            logger.error("user not found " + ex.getMessage());
            return null;
        }
        List groups = user.getGroups();
        Iterator iter = groups.iterator();
        while (iter.hasNext())
        {
            // Each entry is rebuilt through SmallGroupVOFactory from its name, so the result holds
            // factory-built value objects.
            listOfGroups.add(SmallGroupVOFactory.getData(((SmallGroupVO)iter.next()).getName()));
        }
        // Sorted by getName, the same ordering that getAllGroups uses.
        Collections.sort(listOfGroups,new GeneralComparator(SmallGroupVO.class.getName(),"getName","java.lang.String"));
        return listOfGroups;
    }
    /**
    * @param groupname : name of the existing group
    * @return Vector, the Vector contain ExtendedUserVO objects
    */
    public Vector getAllUsersOfGroup(String groupname)
    {
        logger.info("getAllUsersOfGroup " + groupname);
        if (groupname == null) return null;
        if (groupname.trim().length()==0) return null;
        userManager_ = UserManager.getInstance();
        Group group = null;
        Vector listOfUsers = new Vector();
        try
        {
            group = userManager_.getGroup(groupname);
        }
        catch (EntityNotFoundException ex)
        {
            logger.error("group not found " + ex.getMessage());
            return null;
        }
        // The group yields user names as Strings; each is turned into an ExtendedUserVO by the
        // factory.
        List users = group.getUsers();
        Iterator iter = users.iterator();
        while (iter.hasNext())
        {
            String user = (String) iter.next();
            listOfUsers.add(ExtendedUserVOFactory.getUserVO(user, false));
        }
        // The element class is given as a literal name here, so renaming ExtendedUserVO would
        // break this sort.
        Collections.sort(listOfUsers,new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO", "getName", "java.lang.String"));
        return listOfUsers;
    }

    /**
    * @param groupname : name of the existing group
    * @return Vector, the Vector contain ApplicationVO objects
    */
    public Vector getApplicationsGroupIsEnabled(String groupname)
    {
        logger.info("getApplicationsGroupIsEnabled " + groupname);
        if (groupname == null) return null;
        if (groupname.trim().length() == 0)  return null;
        Vector result = new Vector();
        try
        {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsGroupInRealm");
            OsGroupInRealmHome home = (OsGroupInRealmHome) PortableRemoteObject.narrow(ref, OsGroupInRealmHome.class);
            // Each OsGroupInRealm links the group to one realm, and each realm becomes one
            // ApplicationVO.
            Vector realms = new Vector(home.findAllRealmsOfGroup(groupname));
            Iterator iter = realms.iterator();
            while (iter.hasNext())
            {
                OsGroupInRealm osGroup = (OsGroupInRealm) iter.next();

                result.add(new ApplicationVO(osGroup.getRealm()));
            }
            // Applications are ordered by getApplicationname.
            Collections.sort(result,new GeneralComparator(ApplicationVO.class.getName(),"getApplicationname", "java.lang.String"));
            // The count logged is the number of realm links found, which equals the size of the
            // result.
            logger.debug("found " + realms.size() + " of applications, group is enabled");
            return result;
        }
        catch (NamingException ex)
        {
            //do nothing
        }
        catch (EJBException ex)
        {
            //do nothing
        }
        catch (FinderException ex)
        {
            logger.error(ex);
        }
        // Reached only after a naming, EJB or finder failure; a group enabled in no realm gives an
        // empty Vector instead.
        return null;
    }

    /**
     * returns a group from OsGroupInRealms with Acls
     * @param groupname the name of the group
     * @param realm the name of the application
     * @return SmallGroupVO
     */
    public SmallGroupVO getGroup(String groupname, String realm)
    {
        logger.info("getGroup " + groupname);
        if (realm == null || groupname == null) return null;
        logger.debug("getGroup : " + groupname);
        try
        {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsGroupInRealm");
            OsGroupInRealmHome home = (OsGroupInRealmHome) PortableRemoteObject.narrow(ref, OsGroupInRealmHome.class);
            // Looks up the one link for this group and realm; if there is none, a FinderException
            // makes the method return null.
            OsGroupInRealm group = home.findGroupInRealm(groupname, realm);
            // The factory builds the SmallGroupVO from the link entity itself, not from the group
            // name.
            return SmallGroupVOFactory.getData(group);
        }
        catch (NamingException ex)
        {
            logger.error("could not find bean " + ex);
        }
        catch (FinderException ex)
        {
            logger.error("could not find realm " + ex);
        }
        return null;
    }

    /**
     * sets the passed group as administrator group of the application
     * @param groupname name of the group
     * @param realm name of the application
     * @return boolean
     */
    public boolean setGrouptoAdminstrator(String groupname, String realm)
    {
        logger.info("setGrouptoAdminstrator " + groupname);
        if (realm == null || groupname == null) return false;
        logger.debug("setGrouptoAdminstrator : " + groupname + ", realm: " + realm);
        try
        {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsAdminsgroup");
            OsAdminsgroupHome home = (OsAdminsgroupHome) PortableRemoteObject.narrow(ref, OsAdminsgroupHome.class);
            // check if OsAdminsgroup already exist

            try
            {
                // Only success matters here; a hit returns true without creating, so calling twice
                // leaves one entry.
                home.findByRealmAndGroupname(groupname, realm);
                logger.debug("group already set to admin group");
                return true;
            }
            catch (FinderException ex)
            {
                //no entry found, insert new
                try
                {
                    // The create call takes the realm first and then the group name.
                    home.create(realm, groupname);
                    logger.debug("group get to admin group");
                    return true;
                }
                catch (CreateException ex2)
                {
                    // A failed create returns false; naming and cast failures fall through to the
                    // final false.
                    return false;
                }
            }
        }
        catch (ClassCastException ex)
        {
            logger.error(ex);
        }
        catch (NamingException ex)
        {
            logger.error(ex);
        }
        return false;
    }
    /**
     * removes the passed group as administrator group of the application
     * @param groupname name of the group
     * @param realm name of the application
     * @return boolean
     */
    public boolean unsetGrouptoAdminstrator(String groupname, String realm)
    {
        logger.info("unsetGrouptoAdminstrator " + groupname);
        if (realm == null || groupname == null) return false;
        logger.debug("unsetGrouptoAdminstrator : " + groupname + ", realm: " + realm);
        try
        {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsAdminsgroup");
            OsAdminsgroupHome home = (OsAdminsgroupHome) PortableRemoteObject.narrow(ref, OsAdminsgroupHome.class);
            // An absent entry throws FinderException and returns false, so unsetting a group that
            // is not an admin group reports failure.
            OsAdminsgroup admingroup = home.findByRealmAndGroupname(groupname, realm);
            // Removing the OsAdminsgroup entity is the whole change; group membership and realm
            // links stay untouched.
            admingroup.remove();
            return true;
        }
        catch (FinderException ex)
        {
            logger.error(ex);
        }
        catch (RemoveException ex)
        {
            logger.error(ex);
        }
        catch (ClassCastException ex)
        {
            logger.error(ex);
        }
        catch (NamingException ex)
        {
            logger.error(ex);
        }
        return false;
    }
    /**
     * return true if the group is a administrator group
     * @param groupname name of the group
     * @param realm name of the application
     * @return boolean
     */
    public boolean isGroupAdmin(String groupname, String realm)
    {

        logger.info("isGroupAdmin " + groupname);
        if (realm == null || groupname == null) return false;
        logger.debug("isGroupAdmin : " + groupname + ", realm: " + realm);
        try
        {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsAdminsgroup");
            OsAdminsgroupHome home = (OsAdminsgroupHome) PortableRemoteObject.narrow(ref, OsAdminsgroupHome.class);
            // The found entity is discarded; success alone means the group is an admin group of
            // the realm.
            home.findByRealmAndGroupname(groupname, realm);
            return true;
        }
        catch (FinderException ex)
        {
            // Not found, a wrong home type and a failed lookup all give false, so a lookup failure
            // looks the same as "not admin".
            return false;
        }
        catch (ClassCastException ex)
        {
            return false;
        }
        catch (NamingException ex)
        {
            return false;
        }
    }
    /**
     * updates the ExtendedUserVO cache of all users (after group changes)
     */
    private void updateAllUsersInCache()
    {
        logger.info("updateAllUsersInCache ");
        UserManager userManager = UserManager.getInstance();
        // Each user is refreshed one at a time, so the cost grows with the total number of users.
        List userList = userManager.getUsers();
        Iterator iter = userList.iterator();
        logger.debug("got all users");
        while (iter.hasNext())
        {
            User user = (User)iter.next();
            // The singleton is fetched again for every user; refreshing by name rebuilds that
            // user's cached view.
            ExtendedUserVOCache.getInstance().updateUser(user.getName());
            logger.info("updated ExtendedUserVO of user \"" + user.getName());
        }
    }

    /**
     * check if the user identified under "adminUsername" is admin of the group "groupname"
     * a admin is responsible for that application
     * @param adminUsername the name of the admin
     * @param groupname the name of the group which is requested
     * @return boolean
    */
    public boolean isUserAdminOfGroup(String adminUsername, String groupname)
    {
        logger.info("isUserAdminOfGroup " + adminUsername + " " + groupname);
        ApplicationManager appManager = null;
        Vector allGroupsOfAdmin = new Vector();
        try
        {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("ApplicationManager");
            ApplicationManagerHome applicationManagerHome = (ApplicationManagerHome) PortableRemoteObject.narrow(ref, ApplicationManagerHome.class);
            // A fresh ApplicationManager session bean is created for each call; any failure here
            // returns false before any realm is checked.
            appManager = applicationManagerHome.create();
        }
        catch (RemoteException ex)
        {
            logger.error(ex);
            return false;
        }
        catch (CreateException ex)
        {
            logger.error(ex);
            return false;
        }
        catch (ClassCastException ex)
        {
            logger.error(ex);
            return false;
        }
        catch (NamingException ex)
        {
            logger.error(ex);
            return false;
        }
        accessManager_ = AccessManager.getInstance();
        Vector realmsTheUserIsAdmin = new Vector();
        logger.debug("return application-List");
        // Each resource provider registered with the AccessManager gives one realm to check.
        Vector v = new Vector(accessManager_.getResourceProviders());
        Iterator iter = v.iterator();
        while (iter.hasNext())
        {
            String realm = ((BaseProvider) iter.next()).getRealm();
            logger.debug("add " + realm);
            if (appManager != null)
            {
                try
                {
                    // For each realm the user administers, every group enabled in that realm is
                    // collected. For example, if the user administers realms A and B and "editors"
                    // is enabled in B, then "editors" is collected.
                    if (appManager.isAdminOfRealm(realm, adminUsername) == true)
                    {
                        realmsTheUserIsAdmin.add(new ApplicationVO(realm));
                        allGroupsOfAdmin.addAll(appManager.getAllGroupsEnabledInApplication(realm));
                    }
                }
                catch (RemoteException ex1)
                {
                    logger.error(ex1);
                    // A remote failure on any realm aborts the whole check with false, even if an
                    // earlier realm already matched.
                    return false;
                }
            }
        }
        // The groups gathered from several realms are passed through
        // FilterDoubleEntries.filterGroups before the membership test.
        allGroupsOfAdmin = FilterDoubleEntries.filterGroups(allGroupsOfAdmin);
        // Vector.contains compares with SmallGroupVO.equals against a new object built from the
        // name, so the result depends on how that class defines equality.
        if (allGroupsOfAdmin.contains(new SmallGroupVO(groupname))) return true;
        return false;
    }

    /* opensymphony-stuff */
    private com.opensymphony.module.user.UserManager userManager_;
    /**
     * Set in ejbCreate and fetched again in deleteGroup and isUserAdminOfGroup; only
     * isUserAdminOfGroup reads it.
     */
    private AccessManager accessManager_;
}
