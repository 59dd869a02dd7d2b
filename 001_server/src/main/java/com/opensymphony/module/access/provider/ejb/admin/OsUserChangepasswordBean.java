package com.opensymphony.module.access.provider.ejb.admin;

import com.opensymphony.ejb.EntityAdapter;

/**
 * The flag that a user has to change the password: a row exists for each such user, keyed by the
 * user's name.
 *
 * @ejb.bean   name="OsUserChangepassword"
 *             type="CMP"
 *             local-jndi-name="ejb/OsUserChangepassword"
 *             abstract-schema-name="OsUserChangepassword"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.admin.OsUserChangepasswordBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.admin.OsUserChangepassword"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.admin.OsUserChangepasswordHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsUserChangepasswordBean extends EntityAdapter {

    /**
     * The user's name is the key. Returns null: the container takes the key from the username
     * field.
     */
    public java.lang.String ejbCreate(java.lang.String username)
            throws javax.ejb.CreateException {
        setUsername(username);
        return null;
    }

    public void ejbPostCreate(java.lang.String username)
            throws javax.ejb.CreateException {
    }

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="USERNAME"
     * @ejb.pk-field
     */
    public abstract void setUsername(java.lang.String username);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getUsername();
}
