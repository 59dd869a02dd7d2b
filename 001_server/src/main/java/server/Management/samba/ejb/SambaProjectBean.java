/*
 * Container-managed project entity that stores an id, a name, a description and a relation to
 * permission entities. Creation takes an id from a named sequence. ejbPostCreate then builds a
 * read and a write permission, each with its own group id and derived group SID, and copies the
 * value object's users and groups onto them. Reads and edits go through getProjectPermission,
 * which picks a permission by its purpose string, so every getter and setGroupsAndUsers depend on
 * those two purposes existing. Removing the project first removes each related permission.
 */
package server.Management.samba.ejb;

import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.server.user.VOFactory.UserVOFactory;

import com.opensymphony.ejb.AbstractEntityAdapter;
import com.opensymphony.module.user.provider.ejb.entity.OsUser;
import com.opensymphony.module.user.provider.ejb.entity.OsUserHome;

import java.util.Collection;
import java.util.Iterator;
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

import server.Management.samba.OrganizationalunitsLdap;
import server.Management.samba.vo.SambaGroupVO;
import server.Management.samba.vo.SambaProjectVO;

/**
 * @ejb.bean   display-name="SambaProject"
 *  name="SambaProject"
 *  type="CMP"
 *  local-jndi-name="SambaProject"
 *  primkey-field="id"
 *
 */
public abstract class SambaProjectBean
        extends AbstractEntityAdapter
        implements EntityBean
{

    /**
     * Context handed in by the container; only the two context callbacks below set and clear it.
     */
    EntityContext entityContext;
    /**
     * Shared by all instances of the class; setGroupsAndUsers uses it for debug tracing and
     * errors.
     */
    private static final transient Log logger_ = LogFactory.getLog(SambaProjectBean.class);

    //Ejb Lifecycle methods

    /**
     * @ejb.create-method
     */
    public Long ejbCreate(
            SambaProjectVO vo,
            Long gid_r,
            Long gid_w,
            String groupSidBase,
            String sambaAlgorithmicRidBase,
            OrganizationalunitsLdap organizationalunitsLdap4currentDomain
    )
            throws CreateException {
        // Set before nextLong() is called below, so the new id comes from the project sequence.
        sequenceName = "sambaProject";
        try {
            // The group ids, SID base, RID base and OU are not used here; they only matter in
            // ejbPostCreate, where relations may be created.
            setId(new Long(nextLong()));
            setName(vo.getName());
            setDescription(vo.getDescription());
            // Returning null follows the CMP convention: the container builds the primary key from
            // the id field set above.
            return null;
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one in nextLong(), is reported as a CreateException that
            // carries only the message text.
            throw new CreateException(e.getMessage());
        }
    }

    /**
     * Runs after the entity has its key, which is the point where relation fields such as the
     * permission set may be assigned; it receives the same arguments as ejbCreate.
     */
    public void ejbPostCreate(
            SambaProjectVO vo,
            Long gid_r,
            Long gid_w,
            String groupSidBase,
            String sambaAlgorithmicRidBase,
            OrganizationalunitsLdap organizationalunitsLdap4currentDomain
    )
            throws CreateException {
        try {
            // A SID is the base, then "-", then a RID of gid*2 + ridBase + 1. For example, gid_r
            // 1000 with sambaAlgorithmicRidBase "1000" gives RID 3001. A non-numeric RID base
            // throws NumberFormatException, which becomes a CreateException below.
            String groupSID_r = groupSidBase + "-" +
                    Long.toString(
                            gid_r.longValue() * 2
                                    + (new Long(sambaAlgorithmicRidBase)).longValue() + 1
                    );

            // Same formula with the write group id, so gids 1000 and 1001 give RIDs 3001 and 3003
            // under the same base.
            String groupSID_w = groupSidBase + "-" +
                    Long.toString(
                            gid_w.longValue() * 2
                                    + (new Long(sambaAlgorithmicRidBase)).longValue() + 1
                    );

            Context ctx = new InitialContext();
            // Looked up under the local JNDI name declared for the permission bean.
            Object refPP = ctx.lookup("SambaProjectPermission");
            SambaProjectPermissionHome sppHome = (SambaProjectPermissionHome)
                    PortableRemoteObject.narrow(refPP, SambaProjectPermissionHome.class);

            /*create read Pemisson*/
            Vector sppV = new Vector();
            // Each create call also makes an LDAP group and a directory entry for this purpose in
            // the permission bean's ejbPostCreate.
            SambaProjectPermission spp_r = sppHome.create(
                    vo.getName(),
                    "read",
                    vo.getDescription(),
                    gid_r,
                    groupSID_r,
                    organizationalunitsLdap4currentDomain
            );
            sppV.add(spp_r);

            /*create write Pemisson*/
            SambaProjectPermission spp_w = sppHome.create(
                    vo.getName(),
                    "write",
                    vo.getDescription(),
                    gid_w,
                    groupSID_w,
                    organizationalunitsLdap4currentDomain
            );
            sppV.add(spp_w);

            // Replaces the relation with the two new permissions; getProjectPermission later tells
            // them apart by purpose alone.
            setSambaProjectPermission(sppV);

            // Must come after the relation is set, because it finds the read and write permissions
            // through that relation.
            setGroupsAndUsers(vo);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new CreateException(ex.getMessage());
        }
    }

    /**
     * Removes each permission explicitly, which in turn deletes that permission's LDAP group data.
     */
    public void ejbRemove() throws RemoveException {
        // Iterates over a copy, since removing a related entity also takes it out of the live
        // relationship collection, and that collection must not change while it is being iterated.
        Vector v = new Vector(this.getSambaProjectPermission());
        for (int i = 0; i < v.size(); i++) {
            SambaProjectPermission spp = (SambaProjectPermission) v.get(i);
            spp.remove();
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
    public abstract void setName(java.lang.String newName);

    /**
     * @ejb.interface-method
     */
    public abstract void setDescription(java.lang.String newDescription);

    /**
     * @ejb.interface-method view-type="local"
     */
    public abstract void setSambaProjectPermission(java.util.Collection sambaProjectPermission);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getName();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getDescription();

    /**
     * @ejb.interface-method view-type="local"
     */
    public abstract java.util.Collection getSambaProjectPermission();


    //Lifecycle methods

    public void ejbLoad() {
    }

    /**
     * Like ejbLoad, left empty: the container moves all persistent fields and relations itself.
     */
    public void ejbStore() {
    }

    /**
     * No resources are held outside persistent fields, so activation and passivation need no work.
     */
    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void unsetEntityContext() {
        entityContext = null;
    }

    /**
     * Kept so the instance can reach its container; nothing else in this class reads it.
     */
    public void setEntityContext(EntityContext ec) {
        entityContext = ec;
    }

    //Business Methods

    /**
     * @ejb.interface-method
     */
    public Collection getSambaGroup_ReadVO() {
        // Builds detached value objects for the groups with read access by copying the id, display
        // name and name of each entity. An unset relation yields an empty vector.
        Vector result = new Vector();
        // Relies on a read permission existing; getProjectPermission returns null when no purpose
        // matches.
        SambaProjectPermission sambaProjectPermission = getProjectPermission("read");
        Collection coll = sambaProjectPermission.getSambaGroup();
        if (coll == null) {
            return result;
        }
        Iterator it = coll.iterator();
        while (it.hasNext()) {
            SambaGroup smbGroupEO = (SambaGroup) it.next();
            SambaGroupVO smbGroupVO = new SambaGroupVO(
                    smbGroupEO.getId(),
                    smbGroupEO.getDisplayName(),
                    smbGroupEO.getName()
            );
            result.add(smbGroupVO);
        }
        return result;
    }

    /**
     * @ejb.interface-method
     */
    public Collection getSambaGroup_WriteVO() {
        // Same as the read variant, but over the write permission's groups.
        Vector result = new Vector();
        SambaProjectPermission sambaProjectPermission = getProjectPermission("write");
        Collection coll = sambaProjectPermission.getSambaGroup();
        if (coll == null) {
            return result;
        }
        Iterator it = coll.iterator();
        while (it.hasNext()) {
            SambaGroup smbGroupEO = (SambaGroup) it.next();
            SambaGroupVO smbGroupVO = new SambaGroupVO(
                    smbGroupEO.getId(),
                    smbGroupEO.getDisplayName(),
                    smbGroupEO.getName()
            );
            result.add(smbGroupVO);
        }
        return result;
    }

    /**
     * @ejb.interface-method
     */
    public Collection getSambaUser_ReadVO() {
        // Turns each read user into the value object that UserVOFactory builds from the user's
        // name, so the fields come from that factory and not from this entity.
        Vector result = new Vector();
        SambaProjectPermission sambaProjectPermission = getProjectPermission("read");
        Collection coll = sambaProjectPermission.getSambaUser();
        if (coll == null) {
            return result;
        }
        Iterator it = coll.iterator();
        while (it.hasNext()) {
            OsUser osUser = (OsUser) it.next();
            UserVO vo = UserVOFactory.getUserVO(osUser.getName());
            result.add(vo);
        }
        return result;
    }

    /**
     * @ejb.interface-method
     */
    public Collection getSambaUser_Read() {
        // Unlike the VO variant, returns the user entities themselves, in the relation's iteration
        // order.
        Vector result = new Vector();
        SambaProjectPermission sambaProjectPermission = getProjectPermission("read");
        Collection coll = sambaProjectPermission.getSambaUser();
        if (coll == null) {
            return result;
        }
        Iterator it = coll.iterator();
        while (it.hasNext()) {
            OsUser osUser = (OsUser) it.next();
            result.add(osUser);
        }
        return result;
    }

    /**
     * @ejb.interface-method
     */
    public Collection getSambaUser_WriteVO() {
        // Write counterpart of getSambaUser_ReadVO, with values built by name through
        // UserVOFactory.
        Vector result = new Vector();
        SambaProjectPermission sambaProjectPermission = getProjectPermission("write");
        Collection coll = sambaProjectPermission.getSambaUser();
        if (coll == null) {
            return result;
        }
        Iterator it = coll.iterator();
        while (it.hasNext()) {
            OsUser osUser = (OsUser) it.next();
            UserVO vo = UserVOFactory.getUserVO(osUser.getName());
            result.add(vo);
        }
        return result;
    }

    /**
     * @ejb.interface-method
     */
    public Collection getSambaUser_Write() {
        // Write counterpart of getSambaUser_Read, returning the entities themselves.
        Vector result = new Vector();
        SambaProjectPermission sambaProjectPermission = getProjectPermission("write");
        Collection coll = sambaProjectPermission.getSambaUser();
        if (coll == null) {
            return result;
        }
        Iterator it = coll.iterator();
        while (it.hasNext()) {
            OsUser osUser = (OsUser) it.next();
            result.add(osUser);
        }
        return result;
    }

    /**
     * @ejb.interface-method
     */
    public void edit(SambaProjectVO vo) throws Exception {
        // The name stays unchanged; only the description and the four member lists can be edited.
        this.setDescription(vo.getDescription());
        setGroupsAndUsers(vo);
    }

    /**
     * Resolves the value object's user and group ids to entities and replaces the matching
     * relation of the read or write permission. A null list leaves its relation as it was, while
     * an empty list clears it. Any id that cannot be found aborts the method with the lookup error
     * wrapped in a plain Exception; lists handled before that point have already been assigned.
     */
    private void setGroupsAndUsers(SambaProjectVO vo) throws Exception {
        Vector users_r = new Vector();
        Vector users_w = new Vector();
        Vector groups_r = new Vector();
        Vector groups_w = new Vector();

        try {
            Context ctx = new InitialContext();
            Object userref = ctx.lookup("OsUser");
            OsUserHome userHome = (OsUserHome) PortableRemoteObject.narrow(userref, OsUserHome.class);

            Object groupref = ctx.lookup("SambaGroup");
            SambaGroupHome groupHome = (SambaGroupHome)
                    PortableRemoteObject.narrow(groupref, SambaGroupHome.class);

            // Both permissions are fetched once and reused for all four lists.
            SambaProjectPermission sambaProjectPermission_r = this.getProjectPermission("read");
            SambaProjectPermission sambaProjectPermission_w = this.getProjectPermission("write");

            if (vo.getUsersRead() != null) {
                Iterator itU_r = vo.getUsersRead().iterator();
                while (itU_r.hasNext()) {
                    UserVO userVO = (UserVO) itU_r.next();
                    logger_.debug("Searching for user read " + userVO.getName() +
                            " with id " + userVO.getID());
                    // Users are found by the id in the value object; the name is only logged.
                    OsUser osuser = userHome.findByPrimaryKey(userVO.getID());
                    logger_.debug("found ... will add");
                    users_r.add(osuser);
                }
                // Sets the whole collection at once, replacing any earlier read users instead of
                // adding to them.
                sambaProjectPermission_r.setSambaUser(users_r);
            }
            
            if (vo.getUsersWrite() != null) {
                Iterator itU_w = vo.getUsersWrite().iterator();
                while (itU_w.hasNext()) {
                    UserVO userVO = (UserVO) itU_w.next();
                    logger_.debug("Searching for user write " + userVO.getName() +
                            " with id " + userVO.getID());
                    OsUser osuser = userHome.findByPrimaryKey(userVO.getID());
                    logger_.debug("found ... will add");
                    users_w.add(osuser);
                }
                sambaProjectPermission_w.setSambaUser(users_w);
            }
            
            if (vo.getGroupsRead() != null) {
                Iterator itG_r = vo.getGroupsRead().iterator();
                while (itG_r.hasNext()) {
                    SambaGroupVO groupVO = (SambaGroupVO) itG_r.next();
                    logger_.debug("Searching for group read " + groupVO.getDisplayName() +
                            " with id " + groupVO.getId());
                    // Groups resolve through the group home by their Long id; the display name is
                    // only logged.
                    SambaGroup smbGroup = groupHome.findByPrimaryKey(groupVO.getId());
                    logger_.debug("found ... will add");
                    groups_r.add(smbGroup);
                }
                sambaProjectPermission_r.setSambaGroup(groups_r);
            }
            
            if (vo.getGroupsWrite() != null) {
                Iterator itG_w = vo.getGroupsWrite().iterator();
                while (itG_w.hasNext()) {
                    SambaGroupVO groupVO = (SambaGroupVO) itG_w.next();
                    logger_.debug("Searching for group write " + groupVO.getDisplayName() +
                            " with id " + groupVO.getId());
                    SambaGroup smbGroup = groupHome.findByPrimaryKey(groupVO.getId());
                    logger_.debug("found ... will add");
                    groups_w.add(smbGroup);
                }
                sambaProjectPermission_w.setSambaGroup(groups_w);
            }
        }
        catch (Exception e) {
            logger_.error("Exception setGroupsAndUsers " + e.getMessage());
            e.printStackTrace();
            // The wrapper keeps the original exception as its cause, but callers see only the
            // generic Exception type.
            throw new Exception(e);
        }
    }

    /**
     * @ejb.interface-method
     */
    public SambaProjectPermission getProjectPermission(String rw) {
        // Linear scan that returns the first permission whose purpose equals rw exactly and
        // case-sensitively, or null when none does, for example for "Read".
        Iterator itPP = this.getSambaProjectPermission().iterator();
        while (itPP.hasNext()) {
            SambaProjectPermission sambaProjectPermission =
                    (SambaProjectPermission) itPP.next();
            if (sambaProjectPermission.getPurpose().equals(rw)) {
                return sambaProjectPermission;
            }
        }
        return null;
    }

}
