package server.Management.samba.ejb;

import javax.ejb.EJBLocalObject;

import server.Management.samba.GroupsLdap;

/**
 * Local view of a SambaProjectPermission: the read or write permission of a project, with its
 * LDAP group and the Samba groups and users it is granted to.
 */
public interface SambaProjectPermission extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.String getPurpose();

    /**
     * @ejb.interface-method view-type="local"
     */
    public void setSambaGroup(java.util.Collection sambaGroup);

    /**
     * @ejb.interface-method view-type="local"
     */
    public java.util.Collection getSambaGroup();

    /**
     * @ejb.interface-method view-type="local"
     */
    public void setSambaUser(java.util.Collection sambaUser);

    /**
     * @ejb.interface-method view-type="local"
     */
    public java.util.Collection getSambaUser();

    /**
     * @ejb.interface-method
     */
    public GroupsLdap getGroupsLdap();
}
