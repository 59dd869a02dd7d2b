package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.module.access.ImmutableException;

/**
 * An access level of a user or a group for a resource, over its OsAcl bean.
 */
public class AclEntity {

    private final OsAcl acl_;

    public AclEntity(OsAcl acl) {
        acl_ = acl;
    }

    public Long getId() {
        return acl_.getId();
    }

    public String getResourceKey() {
        return acl_.getResourceKey();
    }

    public String getUserId() {
        return acl_.getUserId();
    }

    public String getGroupId() {
        return acl_.getGroupId();
    }

    public String getAccessLevel() {
        return acl_.getAccessLevel();
    }

    public void remove() throws ImmutableException {
        try {
            acl_.remove();
        } catch (Exception e) {
            throw new ImmutableException("cannot remove acl: " + e);
        }
    }
}
