/*
 * Adapts a group from com.opensymphony.module.user to the Group_I interface, answering id and
 * membership queries by delegating to the wrapped group.
 */
package com.opensymphony.module.access.provider.osuser;

import com.opensymphony.module.access.entities.Group_I;
import com.opensymphony.module.user.Group;

import java.util.ArrayList;

public class OsGroup implements Group_I {
    //~ Instance fields ////////////////////////////////////////////////////////

    Group m_group;

    //~ Constructors ///////////////////////////////////////////////////////////

    protected OsGroup(Group group) {
        m_group = group;
    }

    //~ Methods ////////////////////////////////////////////////////////////////

    public String getGroupId() {
        return m_group.getName();
    }

    public ArrayList getUsers() {
        // Copies the group's user collection into a new ArrayList, so a caller that edits the
        // returned list leaves the group's own collection untouched.
        return new ArrayList(m_group.getUsers());
    }
}
