package com.opensymphony.module.access;

import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;

import com.opensymphony.module.access.entities.Group_I;
import com.opensymphony.module.access.entities.Resource_I;
import com.opensymphony.module.access.provider.BaseProvider;
import com.opensymphony.module.access.provider.ejb.AclEntity;
import com.opensymphony.module.access.provider.ejb.EJBResourceProvider;
import com.opensymphony.module.access.provider.osuser.OSUserUserProvider;
import com.opensymphony.module.access.util.ConfigLoader;
import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The realms (applications) with their users, groups, resources and access levels. Each realm
 * declared in the OsApplications beans has a user provider and a resource provider, registered by
 * ConfigLoader.
 */
public class AccessManager {

    private static AccessManager instance_;

    private volatile Map userProviders_ = new LinkedHashMap();
    private volatile Map resourceProviders_ = new LinkedHashMap();

    private AccessManager() {
    }

    public static synchronized AccessManager getInstance() {
        if (instance_ == null) {
            instance_ = new AccessManager();
            new ConfigLoader().load("OsApplications", instance_);
        }
        return instance_;
    }

    /**
     * Reads the realms anew into the one instance, so added and removed applications are seen,
     * also by beans that keep the instance.
     */
    public static synchronized void restart() {
        AccessManager fresh = new AccessManager();
        new ConfigLoader().load("OsApplications", fresh);
        if (instance_ == null) {
            instance_ = fresh;
        } else {
            instance_.userProviders_ = fresh.userProviders_;
            instance_.resourceProviders_ = fresh.resourceProviders_;
        }
    }

    public void addProvider(BaseProvider provider) {
        if (provider instanceof EJBResourceProvider) {
            resourceProviders_.put(provider.getRealm(), provider);
        } else {
            userProviders_.put(provider.getRealm(), provider);
        }
    }

    /**
     * One resource provider a realm.
     */
    public Collection getResourceProviders() {
        return new ArrayList(resourceProviders_.values());
    }

    private EJBResourceProvider resourceProvider(String realm) throws NotFoundException {
        EJBResourceProvider provider = (EJBResourceProvider) resourceProviders_.get(realm);
        if (provider == null) {
            throw new NotFoundException("realm " + realm + " not found");
        }
        return provider;
    }

    private OSUserUserProvider userProvider(String realm) throws NotFoundException {
        OSUserUserProvider provider = (OSUserUserProvider) userProviders_.get(realm);
        if (provider == null) {
            throw new NotFoundException("realm " + realm + " not found");
        }
        return provider;
    }

    public Group_I getGroup(String realm, String group) throws NotFoundException {
        return userProvider(realm).getGroup(group);
    }

    public ArrayList getResources(String realm) throws NotFoundException {
        return resourceProvider(realm).getResources();
    }

    public Resource_I getResource(String realm, String key) throws NotFoundException {
        return resourceProvider(realm).getResource(key);
    }

    public void createResource(String realm, String key, String description, String availAccess)
            throws DuplicateKeyException, ImmutableException {
        EJBResourceProvider provider = (EJBResourceProvider) resourceProviders_.get(realm);
        if (provider == null) {
            throw new ImmutableException("realm " + realm + " not found");
        }
        provider.createResource(key, description, availAccess);
    }

    public void deleteResource(String realm, String key) throws ImmutableException, NotFoundException {
        resourceProvider(realm).getResource(key).remove();
    }

    public ArrayList getAcls(String realm) throws NotFoundException {
        return resourceProvider(realm).getAcls();
    }

    public ArrayList getAclsByUser(String realm, String user) throws NotFoundException {
        return resourceProvider(realm).getAclsByUser(user);
    }

    public ArrayList getAclsByGroup(String realm, String group) throws NotFoundException {
        return resourceProvider(realm).getAclsByGroup(group);
    }

    public ArrayList getAclsByResource(String realm, String key) throws NotFoundException {
        return resourceProvider(realm).getAclsByResource(key);
    }

    /**
     * Gives the group an access level for the resource, or changes the one it has.
     */
    public void createGroupAccessLevel(String realm, String group, String key, String accessLevel)
            throws ImmutableException, NotFoundException {
        EJBResourceProvider provider = resourceProvider(realm);
        getGroup(realm, group);
        AclEntity acl = provider.getGroupAcl(group, key);
        if (acl != null) {
            acl.remove();
        }
        provider.createAcl(key, "", group, accessLevel);
    }

    public void createUserAccessLevel(String realm, String user, String key, String accessLevel)
            throws DuplicateKeyException, ImmutableException, NotFoundException {
        EJBResourceProvider provider = resourceProvider(realm);
        userProvider(realm).getUser(user);
        if (provider.getUserAcl(user, key) != null) {
            throw new DuplicateKeyException("user " + user + " has an access level for " + key + " already");
        }
        provider.createAcl(key, user, "", accessLevel);
    }

    public void deleteGroupAccessLevel(String realm, String group, String key)
            throws ImmutableException, NotFoundException {
        AclEntity acl = resourceProvider(realm).getGroupAcl(group, key);
        if (acl == null) {
            throw new NotFoundException("no access level of group " + group + " for " + key);
        }
        acl.remove();
    }

    public void deleteUserAccessLevel(String realm, String user, String key)
            throws ImmutableException, NotFoundException {
        AclEntity acl = resourceProvider(realm).getUserAcl(user, key);
        if (acl == null) {
            throw new NotFoundException("no access level of user " + user + " for " + key);
        }
        acl.remove();
    }

    /**
     * True when the user's own access level for the resource, or that of one of its groups,
     * names the level (a comma-separated list of levels is allowed).
     */
    public boolean userHasAccessLevel(String realm, String user, String key, String accessLevel)
            throws NotFoundException {
        EJBResourceProvider provider = resourceProvider(realm);
        if (grants(provider.getUserAcl(user, key), accessLevel)) {
            return true;
        }
        try {
            for (Iterator iter = UserManager.getInstance().getUser(user).getGroups().iterator(); iter.hasNext();) {
                if (grants(provider.getGroupAcl(((SmallGroupVO) iter.next()).getName(), key), accessLevel)) {
                    return true;
                }
            }
        } catch (EntityNotFoundException e) {
            throw new NotFoundException("user " + user + " not found");
        }
        return false;
    }

    private static boolean grants(AclEntity acl, String accessLevel) {
        return acl != null && acl.getAccessLevel() != null
                && Arrays.asList(acl.getAccessLevel().split("\\s*,\\s*")).contains(accessLevel);
    }
}
