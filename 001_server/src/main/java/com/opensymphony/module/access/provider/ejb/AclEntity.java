package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.module.access.ImmutableException;

import java.io.Serializable;

/**
 * An access level of a user or a group for a resource, read from its OsAcl bean when made. Its
 * values stay readable after remove and when it is sent to a remote client.
 */
public class AclEntity implements Serializable {

    private final transient OsAcl acl_;
    private final Long id_;
    private final String resourceKey_;
    private final String userId_;
    private final String groupId_;
    private final String accessLevel_;

    public AclEntity(OsAcl acl) {
        acl_ = acl;
        id_ = acl.getId();
        resourceKey_ = acl.getResourceKey();
        userId_ = acl.getUserId();
        groupId_ = acl.getGroupId();
        accessLevel_ = acl.getAccessLevel();
    }

    public Long getId() {
        return id_;
    }

    public String getResourceKey() {
        return resourceKey_;
    }

    public String getUserId() {
        return userId_;
    }

    public String getGroupId() {
        return groupId_;
    }

    public String getAccessLevel() {
        return accessLevel_;
    }

    public void remove() throws ImmutableException {
        try {
            acl_.remove();
        } catch (Exception e) {
            throw new ImmutableException("cannot remove acl: " + e);
        }
    }
}
