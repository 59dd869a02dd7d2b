package server.Management.samba;

import javax.ejb.EJBLocalObject;

/**
 * Local view of a GroupsLdap entity: a group of the Samba domain kept in the SQL LDAP tree.
 */
public interface GroupsLdap extends EJBLocalObject {

    public Long getId();

    public String getDn();

    public Long getGidNumber();

    public String getCn();

    public String getDisplayName();

    public String getSambaSID();
}
