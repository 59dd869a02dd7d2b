package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * An access level on a resource of a realm, granted to a group (groupId, the group's name) or to
 * a user (userId, the user's name).
 *
 * @ejb.bean   name="Acl"
 *             type="CMP"
 *             local-jndi-name="ejb/Acl"
 *             abstract-schema-name="OsAcl"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.OsAclBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.OsAcl"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.OsAclHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsAclBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence; one of userId and groupId names the grantee, the other
     * stays empty. Returns null: the container takes the key from the id field.
     */
    public java.lang.Long ejbCreate(java.lang.String realm, java.lang.String resourceKey, java.lang.String userId, java.lang.String groupId, java.lang.String accessLevel)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "Acl";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setRealm(realm);
        setResourceKey(resourceKey);
        setUserId(userId);
        setGroupId(groupId);
        setAccessLevel(accessLevel);
        return null;
    }

    public void ejbPostCreate(java.lang.String realm, java.lang.String resourceKey, java.lang.String userId, java.lang.String groupId, java.lang.String accessLevel)
            throws javax.ejb.CreateException {
    }

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="ID"
     * @ejb.pk-field
     */
    public abstract void setId(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="REALM"
     */
    public abstract void setRealm(java.lang.String realm);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="RESOURCEKEY"
     */
    public abstract void setResourceKey(java.lang.String resourceKey);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="GROUPID"
     */
    public abstract void setGroupId(java.lang.String groupId);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="USERID"
     */
    public abstract void setUserId(java.lang.String userId);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="ACCESSLEVEL"
     */
    public abstract void setAccessLevel(java.lang.String accessLevel);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getRealm();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getResourceKey();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getGroupId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getUserId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getAccessLevel();
}
