/*
 * Reads and writes one realm's resources and ACLs through two local entity homes, found by the
 * JNDI names kept in the provider properties. Every query and create is scoped to getRealm(), so
 * init must have stored the properties before any call. Found beans are copied into ResourceEntity
 * or AclEntity objects, and wrap does this for ACL collections. Failed finders become an empty
 * list, null or NotFoundException, depending on the method, and failed creates become
 * ImmutableException.
 */
package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.module.access.DuplicateKeyException;
import com.opensymphony.module.access.ImmutableException;
import com.opensymphony.module.access.NotFoundException;
import com.opensymphony.module.access.provider.BaseProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Resource provider of a realm: its resources and access levels (ACLs), kept in the entity beans
 * named by the properties resourceLocation and aclLocation.
 */
public class EJBResourceProvider extends BaseProvider {

    /**
     * Each call builds a new InitialContext and resolves the JNDI name stored under the given
     * property key. A NamingException becomes an unchecked IllegalStateException, so callers see
     * no checked error.
     */
    private Object lookup(String location) {
        try {
            return new InitialContext().lookup(properties_.getProperty(location));
        } catch (NamingException e) {
            throw new IllegalStateException(location + " of realm " + getRealm() + " not reachable: " + e);
        }
    }

    /**
     * The cast holds only if the resourceLocation property names an OsResourceHome binding.
     */
    OsResourceHome resources() {
        return (OsResourceHome) lookup("resourceLocation");
    }

    OsAclHome acls() {
        return (OsAclHome) lookup("aclLocation");
    }

    /**
     * The resources of the realm, each as a ResourceEntity.
     */
    public ArrayList getResources() {
        // If findByRealm throws, no element has been added, so the caller gets an empty list
        // rather than an error.
        ArrayList list = new ArrayList();
        try {
            for (Iterator iter = resources().findByRealm(getRealm()).iterator(); iter.hasNext();) {
                list.add(new ResourceEntity((OsResource) iter.next()));
            }
        } catch (FinderException e) {
            // no resources
        }
        return list;
    }

    public ResourceEntity getResource(String key) throws NotFoundException {
        try {
            // A FinderException from the single-result finder is reported as NotFoundException,
            // which createResource relies on to tell that a key is free.
            return new ResourceEntity(resources().findByRealmAndResourcekey(getRealm(), key));
        } catch (FinderException e) {
            throw new NotFoundException("resource " + key + " not found in realm " + getRealm());
        }
    }

    public void createResource(String key, String description, String availAccess)
            throws DuplicateKeyException, ImmutableException {
        try {
            // If the lookup succeeds, the key is taken and the method stops with
            // DuplicateKeyException. For example, key "cart" already in realm "shop" gives
            // "resource cart exists already in realm shop", and no create is attempted.
            getResource(key);
            throw new DuplicateKeyException("resource " + key + " exists already in realm " + getRealm());
        } catch (NotFoundException e) {
            // a new key
        }
        try {
            resources().create(getRealm(), key, description, availAccess);
        } catch (CreateException e) {
            throw new ImmutableException("cannot create resource " + key + ": " + e);
        }
    }

    /**
     * The ACLs of the realm, each as an AclEntity.
     */
    public ArrayList getAcls() {
        try {
            // Callers can always iterate the result, because a finder failure returns an empty
            // list instead of throwing.
            return wrap(acls().findByRealm(getRealm()));
        } catch (FinderException e) {
            return new ArrayList();
        }
    }

    public ArrayList getAclsByUser(String user) {
        try {
            return wrap(acls().findByRealmAndUserId(getRealm(), user));
        } catch (FinderException e) {
            return new ArrayList();
        }
    }

    public ArrayList getAclsByGroup(String group) {
        try {
            return wrap(acls().findByRealmAndGroupId(getRealm(), group));
        } catch (FinderException e) {
            return new ArrayList();
        }
    }

    public ArrayList getAclsByResource(String key) {
        try {
            return wrap(acls().findByRealmAndResourceKey(getRealm(), key));
        } catch (FinderException e) {
            return new ArrayList();
        }
    }

    /**
     * The ACL of the user for the resource, or null.
     */
    public AclEntity getUserAcl(String user, String key) {
        try {
            // The user finder takes the resource key before the user id, so the arguments follow
            // that order rather than this method's parameter order.
            return new AclEntity(acls().findByRealmAndResourceKeyAndUserId(getRealm(), key, user));
        } catch (FinderException e) {
            return null;
        }
    }

    /**
     * The ACL of the group for the resource, or null.
     */
    public AclEntity getGroupAcl(String group, String key) {
        try {
            // The group finder takes the group id before the resource key, the reverse of the user
            // finder, so the arguments are passed in that order.
            return new AclEntity(acls().findByRealmAndGroupIdAndResourceKey(getRealm(), group, key));
        } catch (FinderException e) {
            return null;
        }
    }

    /**
     * A new ACL for either a user or a group; the other id is left empty.
     */
    public void createAcl(String key, String user, String group, String accessLevel) throws ImmutableException {
        try {
            // The arguments are passed straight through to the bean, which takes its id from a
            // sequence. No duplicate check is made here, unlike createResource.
            acls().create(getRealm(), key, user, group, accessLevel);
        } catch (CreateException e) {
            throw new ImmutableException("cannot create acl for " + key + ": " + e);
        }
    }

    /**
     * Each element is cast to OsAcl, and its values are read once into an AclEntity when the
     * entity is made.
     */
    private static ArrayList wrap(Collection acls) {
        ArrayList list = new ArrayList();
        for (Iterator iter = acls.iterator(); iter.hasNext();) {
            list.add(new AclEntity((OsAcl) iter.next()));
        }
        return list;
    }
}
