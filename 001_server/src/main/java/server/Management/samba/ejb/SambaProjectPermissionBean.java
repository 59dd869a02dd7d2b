/*
 * Container-managed permission entity that ties a purpose string to sets of users and groups and
 * to one LDAP group. Creation takes an id from its own sequence and stores the purpose.
 * ejbPostCreate then builds the group's name and DN from the project name and the first letter of
 * the purpose. It creates the group row and a matching directory entry under the domain's groups
 * unit, then links the group to this entity. Removal undoes this in reverse: group members first,
 * then the directory entry, then the group.
 */
package server.Management.samba.ejb;

import com.opensymphony.ejb.AbstractEntityAdapter;
import com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntries;
import com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntriesHome;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.samba.GroupmembersLdap;
import server.Management.samba.GroupmembersLdapHome;
import server.Management.samba.GroupsLdap;
import server.Management.samba.GroupsLdapHome;
import server.Management.samba.LdapOcMappings;
import server.Management.samba.LdapOcMappingsHome;
import server.Management.samba.OrganizationalunitsLdap;

/**
 * @ejb.bean   display-name="SambaProjectPermission"
 *  name="SambaProjectPermission"
 *  type="CMP"
 *  local-jndi-name="SambaProjectPermission"
 *  primkey-field="id"
 *
 */
public abstract class SambaProjectPermissionBean
        extends AbstractEntityAdapter
        implements EntityBean {

    /**
     * Held from setEntityContext until unsetEntityContext; nothing else here reads it.
     */
    EntityContext entityContext;
    private static final transient Log logger_ = LogFactory.getLog(SambaProjectBean.class);

    //Ejb Lifecycle methods

    /**
     * @ejb.create-method
     */
    public Long ejbCreate(
            String projectName,
            String purpose,
            String projectDescription,
            Long gid,
            String groupSid,
            OrganizationalunitsLdap organizationalunitsLdap4currentDomain)
            throws CreateException {
        logger_.debug("sambaProjectPermission");
        // Set before nextLong() so the id comes from this bean's own sequence.
        sequenceName = "sambaProjectPermission";
        try {
            setId(new Long(nextLong()));
            // Only the id and purpose are stored here; the remaining arguments are used in
            // ejbPostCreate.
            setPurpose(purpose);
            return null;
        }
        catch (Exception e) {
            throw new CreateException(e.getMessage());
        }
    }

    /**
     * Runs once the key exists, so the group relation can be set here; any failure is turned into
     * a CreateException.
     */
    public void ejbPostCreate(String projectName,
                              String purpose,
                              String projectDescription,
                              Long gid,
                              String groupSid,
                              OrganizationalunitsLdap organizationalunitsLdap4currentDomain)
            throws CreateException {
        try {
            Context ctx = new InitialContext();
            Object refGroupLdap = ctx.lookup("GroupsLdap");
            GroupsLdapHome groupsLdapHome = (GroupsLdapHome)
                    PortableRemoteObject.narrow(refGroupLdap, GroupsLdapHome.class);

            // Example: project " Big Data " with purpose "read" gives "prj_bigdata_r". Read and
            // write differ only in the last letter, so the purpose must have at least one
            // character, and the two purposes need different first letters.
            String groupName = "prj_" +
                    projectName.trim().toLowerCase().replaceAll(" ", "") + "_" +
                    purpose.substring(0, 1).toLowerCase();


            // The group sits under the groups unit of the given domain's DN, which must already
            // exist as an entry for findByDN below.
            String parentDN = "OU=groups," +
                    organizationalunitsLdap4currentDomain.getDn();
            logger_.debug("parent DN = " + parentDN);

            Object refLdapEntries = ctx.lookup("LdapEntries");
            LdapEntriesHome ldapEntryHome = (LdapEntriesHome)
                    PortableRemoteObject.narrow(refLdapEntries, LdapEntriesHome.class);

            LdapEntries parentDnEO = ldapEntryHome.findByDN(parentDN);

            Object refLdapOcMappings = ctx.lookup("LdapOcMappings");
            LdapOcMappingsHome ldapOcMappingsHome = (LdapOcMappingsHome)
                    PortableRemoteObject.narrow(refLdapOcMappings, LdapOcMappingsHome.class);

            // The id of this posixGroup object-class mapping is stored on the new directory entry.
            LdapOcMappings posixGroup = ldapOcMappingsHome.findbyName("posixGroup");

            // The group's DN is CN=<group name> under parentDN. Its description is the project
            // description, and its display text joins project name and purpose, for example "Big
            // Data read Group".
            GroupsLdap ldapGroup = groupsLdapHome.create(
                    "CN=" + groupName + "," + parentDN,
                    projectDescription,
                    gid,
                    groupName,
                    projectName + " " + purpose + " Group",
                    groupSid,
                    new Long(2)
            );
            // Registers the same DN as a directory entry that points to the object-class mapping,
            // the parent entry and the new group.
            ldapEntryHome.create(
                    "CN=" + groupName + "," + parentDN,
                    new Long(posixGroup.getId().longValue()),
                    parentDnEO.getId(),
                    ldapGroup.getId()
            );
            // Relation fields can only be set after creation, so this happens here and not in
            // ejbCreate.
            setGroupsLdap(ldapGroup);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new CreateException(e.getMessage());
        }
    }

    /**
     * Deletes dependent LDAP data before the group itself: member rows first, then the directory
     * entry found by the group's DN, then the group. Nothing is deleted when no group is linked.
     */
    public void ejbRemove() throws RemoveException {
        logger_.debug("SambaProjectPermissionBean ejbRemove");
        try {
            GroupsLdap groupsLdap = this.getGroupsLdap();
            Context ctx = new InitialContext();
            Object refGroupMembersLdap = ctx.lookup("GroupmembersLdap");
            GroupmembersLdapHome groupmembersLdapHome = (GroupmembersLdapHome)
                    PortableRemoteObject.narrow(refGroupMembersLdap, GroupmembersLdapHome.class);
            if (groupsLdap != null) {
                Collection gColl = groupmembersLdapHome.findLdapGroupsId(groupsLdap.getId());
                if (gColl != null) {
                    // A copy is iterated so that the removals cannot disturb the finder's
                    // collection.
                    Vector gmV = new Vector(gColl);
                    for (int j = 0; j < gmV.size(); j++) {
                        GroupmembersLdap gmldap = (GroupmembersLdap) gmV.get(j);
                        gmldap.remove();
                    }
                }
                Object refLdapEntries = ctx.lookup("LdapEntries");
                LdapEntriesHome ldapEntryHome = (LdapEntriesHome)
                        PortableRemoteObject.narrow(refLdapEntries, LdapEntriesHome.class);
                LdapEntries currEntry = ldapEntryHome.findByDN(groupsLdap.getDn());
                currEntry.remove();
                groupsLdap.remove();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure surfaces as a RemoveException that carries only the message text.
            throw new RemoveException(e.getMessage());
        }
    }

    //EJB Fields

    /**
     * @ejb.interface-method
     */
    public abstract void setId(java.lang.Long newId);

    /**
     * @ejb.interface-method
     */
    public abstract void setPurpose(java.lang.String purpose);

    /**
     * @ejb.interface-method view-type="local"
     */
    public abstract void setSambaGroup(java.util.Collection sambaGroup);

    /**
     * @ejb.interface-method view-type="local"
     */
    public abstract void setSambaUser(java.util.Collection sambaUser);

    /**
     * @ejb.interface-method
     */
    public abstract void setGroupsLdap(GroupsLdap groupsLdap);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getPurpose();

    /**
     * @ejb.interface-method view-type="local"
     */
    public abstract java.util.Collection getSambaGroup();

    /**
     * @ejb.interface-method view-type="local"
     */
    public abstract java.util.Collection getSambaUser();

    /**
     * @ejb.interface-method
     */
    public abstract GroupsLdap getGroupsLdap();

    //Lifecycle methods

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void unsetEntityContext() {
        entityContext = null;
    }

    public void setEntityContext(EntityContext ec) {
        entityContext = ec;
    }

}
