/*
 * Adapts a user from com.opensymphony.module.user to the User_I interface; each getter delegates
 * straight to the wrapped user.
 */
package com.opensymphony.module.access.provider.osuser;

import com.opensymphony.module.access.entities.User_I;
import com.opensymphony.module.user.User;

public class OsUser implements User_I {
    //~ Instance fields ////////////////////////////////////////////////////////

    User m_user;

    //~ Constructors ///////////////////////////////////////////////////////////

    protected OsUser(User user) {
        m_user = user;
    }

    //~ Methods ////////////////////////////////////////////////////////////////

    public String getUserId() {
        // The wrapped user's name serves as the user id, so for this provider the id and the name
        // are the same string.
        return m_user.getName();
    }

    /**
     * @see com.opensymphony.module.access.entities.User_I#getFullName()
     */
    public String getFullName() {
        return m_user.getFullName();
    }
}
