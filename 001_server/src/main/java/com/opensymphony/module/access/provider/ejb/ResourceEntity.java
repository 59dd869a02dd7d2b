/*
 * Adapts an OsResource entity bean to the Resource_I interface, so that each getter reads the
 * bean's persisted field directly and remove deletes the bean's row.
 */
package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.module.access.ImmutableException;
import com.opensymphony.module.access.entities.Resource_I;

/**
 * A resource of a realm, over its OsResource bean.
 */
public class ResourceEntity implements Resource_I {

    private final OsResource resource_;

    public ResourceEntity(OsResource resource) {
        resource_ = resource;
    }

    public Long getID() {
        return resource_.getId();
    }

    public String getResourceKey() {
        return resource_.getResourcekey();
    }

    public String getLongDescription() {
        return resource_.getDescription();
    }

    public String getAvailAccess() {
        return resource_.getAvailaccess();
    }

    public void remove() throws ImmutableException {
        try {
            resource_.remove();
        } catch (Exception e) {
            // Any exception from the bean's removal, checked or unchecked, reaches the caller only
            // as an ImmutableException whose message holds the cause's toString text.
            throw new ImmutableException("cannot remove resource: " + e);
        }
    }
}
