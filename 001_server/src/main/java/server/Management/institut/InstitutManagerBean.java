/*
 * Manages institutes, their members, their main-to-sub hierarchy and their admins through entity
 * homes found in JNDI under fixed names. Each operation looks up the homes it needs through a new
 * InitialContext, so calls share no state beyond the entities themselves. Deleting an institute
 * first removes every sub-institute link, membership row and admin row that points at it, then
 * removes the institute entity, then refreshes every user in ExtendedUserVOCache. The hierarchy is
 * stored as SubInstitute rows pairing a main id with a sub id: getAllSubinstitutes walks these
 * rows downward recursively and getAllMainInstitutes walks them upward. Most failures are caught
 * and reported as false, null, a partly filled Vector or a placeholder value instead of an
 * exception.
 */
package server.Management.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVOFactory;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VOFactory.ExtendedUserVOFactory;
import at.ixdavan.genome.usermanagement.server.user.cache.ExtendedUserVOCache;

import com.opensymphony.module.access.provider.ejb.admin.OsInstitutes;
import com.opensymphony.module.access.provider.ejb.admin.OsInstitutesHome;
import com.opensymphony.module.access.provider.ejb.institut.InstituteAdmin;
import com.opensymphony.module.access.provider.ejb.institut.InstituteAdminHome;
import com.opensymphony.module.access.provider.ejb.institut.InstituteAdminPK;
import com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembers;
import com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembersHome;
import com.opensymphony.module.access.provider.ejb.institut.SubInstitute;
import com.opensymphony.module.access.provider.ejb.institut.SubInstituteHome;
import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.Management;
import server.Management.institut.VOFactory.InstitutVOFactory;

/**
 * Stateless in practice: every public method works only from its arguments and from fresh JNDI
 * lookups, and the static helpers can be called without a bean instance.
 */
public class InstitutManagerBean extends Management
        implements SessionBean {
    private SessionContext sessionContext;

    /**
     * Static, because the static query helpers below log through it as well as the instance
     * methods.
     */
    private static final Log logger = LogFactory.getLog(InstitutManagerBean.class);

    /**
     * Required method declaration by the EJB definition
     */
    public InstitutManagerBean() {}

    //definition of session bean
    /**
     * Required method declaration by the EJB definition
     *
     * @throws CreateException
     */
    public void ejbCreate() throws CreateException {
    }
    /**
     * Required method declaration by the EJB definition
     */
    public void ejbRemove() {}
    /**
     * Required method declaration by the EJB definition
     */
    public void ejbActivate() {}
    /**
     * Required method declaration by the EJB definition
     */
    public void ejbPassivate() {}
    /**
     * Required method declaration by the EJB definition
     *
     * @param sessionContext
     */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Converts every OsInstitutes row from findAll into a VO, in the order the finder returns
     * them.
     */
    public Vector getAll() {
        logger.info("getAll");
            try {
                Vector result = new Vector();

                //Find all result from db
                Iterator iter = this.getInstitutesHome().findAll().iterator();

                while (iter.hasNext()) {
                    OsInstitutes institute = (OsInstitutes) iter.next();
                    result.add(InstitutVOFactory.createDto(institute));
                }

                return result;
            } catch (FinderException ex) {
            }

            // Reached only when findAll throws FinderException, so callers get null rather than an
            // empty Vector and must check for both.
            return null;
    }

    /**
     * Creates a top-level institute: the null main id means no SubInstitute link row is written.
     */
    public boolean addNew(String name, String address, String city,
        String telephone, String email, String country, String fax) {
        logger.info("addNew " + name);

        return addNew(name, address, city, telephone, email, country, fax,
            null);
    }

    /**
     * Creates the institute entity by name, then copies each remaining field onto it with its own
     * setter call. When a main id is given, a SubInstitute row linking main to the new id is
     * created as well, which puts the institute into the hierarchy read by getAllSubinstitutes and
     * getMainInstitute.
     */
    private boolean addNew(String name, String address, String city,
        String telephone, String email, String country, String fax,
        Long mainInstituteId) {
        logger.info("private addNew " + name);

        try {
            OsInstitutes institut = this.getInstitutesHome().create(name);
            institut.setAddress(address);
            institut.setCity(city);
            institut.setTelephone(telephone);
            institut.setEmail(email);
            institut.setCountry(country);
            institut.setFax(fax);

            // The Long is unboxed for the comparison, so an id of 0 is handled like null and
            // creates no link; 0 is also the id of the placeholder VO that getInstitut returns.
            if (mainInstituteId != null && mainInstituteId != 0) {
                this.getSubInstituteHome()
                    .create(mainInstituteId, institut.getId());
            }

            // A CreateException from the link creation lands in the same catch, so false can be
            // returned after the institute entity itself was created.
            return true;
        } catch (CreateException ex) {
            this.logger.error(ex);
        } catch (NamingException nex) {
            this.logger.error(nex);
        }

        return false;
    }

    /**
     * Resolves the name to an id, then reuses the id-based delete path.
     */
    public boolean deleteByName(String name) {
        logger.info("deleteByName " + name);

        try {
            //findByName
            OsInstitutes inst = this.getInstitutesHome().findByName(name);
            // Clears links, memberships and admin rows before the entity goes away; deleteById
            // runs the same cleanup again, which then finds nothing left to remove.
            removeRelationsToInstitute(inst.getId());
            // The boolean result is ignored, because deleteById catches its own failures; this
            // method therefore still returns true when deleteById returned false.
            this.deleteById(inst.getId());

            // deleteById has already refreshed the cache, so every user is refreshed a second time
            // here.
            updateAllUsersInCache();

            return true;
        } catch (NamingException ex) {
            ex.printStackTrace();
        } catch (FinderException ex) {
            this.logger.error(ex);
        } catch (EJBException ex) {
            this.logger.error(ex);
        } catch (RemoveException ex) {
            this.logger.error(ex);
        }

        return false;
    }

    /**
     * Order matters: relationship rows are removed first, then the entity, so no SubInstitute,
     * member or admin row is left pointing at a missing id. The cache refresh runs only when every
     * step succeeded.
     */
    public boolean deleteById(Long id) {
        logger.info("deleteById " + id);

        try {
            // Its return value is ignored; a failure here is logged inside the helper and the
            // delete continues.
            this.deleteRelationshipToOtherInstitutes(id);

            OsInstitutes inst = this.getInstitutesHome().findByPrimaryKey(id);
            // Besides sub-institute links, this also removes membership and admin rows; a
            // NamingException or RemoveException from it skips inst.remove and yields false.
            removeRelationsToInstitute(inst.getId());
            // RemoveException and EJBException from here are caught below, leaving the
            // relationship rows already deleted while the institute stays.
            inst.remove();

            updateAllUsersInCache();

            return true;
        } catch (FinderException ex) {
            this.logger.error(ex);
        } catch (NamingException ex) {
            ex.printStackTrace();
        } catch (EJBException ex) {
            this.logger.error(ex);
        } catch (RemoveException ex) {
            this.logger.error(ex);
        }

        return false;
    }

    /**
     * Deletes SubInstitute rows in both directions: first those where the id is the main
     * institute, then those where it is the sub institute. A finder failure in either block is
     * logged and treated as nothing to delete, so the result is false only when the home lookup
     * fails, a row cannot be removed or an EJBException occurs.
     */
    private boolean deleteRelationshipToOtherInstitutes(Long id) {
        logger.info("deleteRelationShipsToOhterInstitutes " + id);

        try {
            SubInstituteHome home = this.getSubInstituteHome();

            //first delete all subinstitutes!!
            try {
                // A FinderException here only ends this first block; the second block still runs.
                Collection subinstitutes = home.findByMainInstituteId(id);

                if (subinstitutes != null) {
                    Iterator it = subinstitutes.iterator();

                    while (it.hasNext()) {
                        ((SubInstitute) it.next()).remove();
                    }
                }
            } catch (FinderException ex) {
                this.logger.error(ex);
            } catch (NoSuchElementException nsx) {
                this.logger.error(nsx);
            }

            //and main insts
            try {
                // Rows where the given institute is the sub side, linking it to its parent.
                Collection maininstitutes = home.findBySubInstitute(id);

                if (maininstitutes != null) {
                    Iterator it = maininstitutes.iterator();

                    while (it.hasNext()) {
                        ((SubInstitute) it.next()).remove();
                    }

                    // Both branches report success; a null collection is treated as no parent
                    // links.
                    return true;
                } else {
                    return true;
                }
            } catch (FinderException ex) {
                this.logger.error(ex);
                // A failed lookup of parent links is not an error for the caller.
                return true;
            } catch (NoSuchElementException nsx) {
                this.logger.error(nsx);
                return true;
            }
        } catch (EJBException ex) {
            this.logger.error(ex);
        } catch (NamingException nex) {
            nex.printStackTrace();
        } catch (RemoveException ex) {
            this.logger.error(ex);
        }

        // Reached only after an EJBException, NamingException or RemoveException, possibly after
        // some link rows were already removed.
        return false;
    }

    /**
     * Returns null when no institute has this primary key.
     */
    public InstitutVO getById(Long Id) {
        logger.debug("getById " + Id);

        try {
            return InstitutVOFactory.createDto(this.getInstitutesHome()
                .findByPrimaryKey(Id));
        } catch (FinderException ex) {
            this.logger.error(ex);
        }

        return null;
    }

    /**
     * Returns null when no institute has this name; if several share a name, findByName decides
     * which is returned.
     */
    public InstitutVO getByName(String name) {
        logger.debug("getByName " + name);

        try {
            return InstitutVOFactory.createDto(this.getInstitutesHome()
                .findByName(name));
        } catch (FinderException ex) {
            this.logger.error(ex);
        }

        return null;
    }

    /**
     * Builds a fresh InitialContext on each call and returns null when the lookup or cast fails,
     * so a failed lookup shows up at the caller only when the null home is used.
     */
    private static OsInstitutesHome getInstitutesHome() {
        OsInstitutesHome home = null;

        try {
            Context ctx = new InitialContext();
            // JNDI name shared with the inline lookups in addUserToInstitut(String, String,
            // boolean), getInstitut and getAddtionalInstitutes.
            Object ref = ctx.lookup("OsInstitutes");
            // narrow is the RMI-IIOP-safe way to cast a remote reference to its home interface.
            home = (OsInstitutesHome) PortableRemoteObject.narrow(ref,
                    OsInstitutesHome.class);
        }
        catch (ClassCastException ex) {
        } catch (NamingException ex) {
        }

        // null here means the lookup or the narrow failed.
        return home;
    }

    /**
     * Same pattern as getInstitutesHome: a NamingException is printed and null is returned.
     */
    private static OsInstitutMembersHome getInstitutMembersHome() {
        OsInstitutMembersHome home = null;

        try {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsInstitutMembers");
            home = (OsInstitutMembersHome) PortableRemoteObject.narrow(ref,
                    OsInstitutMembersHome.class);
        }
        catch (NamingException ex) {
            ex.printStackTrace();
        }

        return home;
    }

    /**
     * Unlike getInstitutesHome, this passes a NamingException to the caller, so callers must handle
     * it.
     */
    private static SubInstituteHome getSubInstituteHome()
        throws NamingException {
        SubInstituteHome home = null;

        Context ctx = new InitialContext();
        Object ref = ctx.lookup("SubInstitute");
        home = (SubInstituteHome) PortableRemoteObject.narrow(ref,
                SubInstituteHome.class);

        return home;
    }

    /**
     * Like getSubInstituteHome, passes NamingException on, so every admin operation must catch it.
     */
    private static InstituteAdminHome getInstituteAdminHome()
        throws NamingException {
        InstituteAdminHome home = null;

        Context ctx = new InitialContext();
        Object ref = ctx.lookup("InstituteAdmin");
        home = (InstituteAdminHome) PortableRemoteObject.narrow(ref,
                InstituteAdminHome.class);

        return home;
    }

    /**
     * Assigns the user's main institute; null arguments are rejected before any lookup.
     */
    public boolean addUserToInstitut(String username, Long id) {
        logger.info("addUserToInstitut " + username + " " + id);

        if ((username == null) || (id == null)) {
            return false;
        }

        return addUserToInstitut(username, id, true);
    }

    /**
     * Writes one membership row (username, id, main flag), first clearing rows that would
     * conflict. Main case, example: user is main member of 5 and additional member of 7; calling
     * with id 7 removes row (u,7), demotes row (u,5) to additional, then creates (u,7) as main, so
     * the user ends with main 7 and additional 5. If the user is not in 7, row (u,5) is removed
     * instead. Any failure while clearing is swallowed so the new row is still created.
     */
    private boolean addUserToInstitut(String username, Long id,
        boolean isMaininstitute) {
        try {
            OsInstitutMembersHome home = this.getInstitutMembersHome();

            try {
                // Only one main row per user is expected, so only the first row returned by
                // findByUsername(username, true) is handled.
                if (isMaininstitute) {
                    OsInstitutMembers entity = (OsInstitutMembers) home
                        .findByUsername(username, true).iterator().next();

                    try {
                        //usme is already member of this institute as addition member
                        //remove
                        OsInstitutMembers existing = home
                            .findByUsernameAndInstitutId(username, id);
                        // The target institute is about to get a fresh row with the main flag set,
                        // so the old additional row must go first to avoid two rows for the same
                        // pair.
                        existing.remove();

                        //keep the old main institute as an additional one
                        entity.setMainInstitute(new Boolean(false));
                        //and create new relationship
                    } catch (FinderException ex) {
                        //user is none of the other institute so remove the user from the 
                        //previous real main institute.
                         entity.remove();
                        //and then add the new relationship
                    } catch (RemoveException ex) {
                        ex.printStackTrace();
                    }
                } else { //not the main institute. user cant be mainmember of 2 institutes

                    //user is additionmember of the selected institute. so only
                    //remove this relationship an create the new one (which is always identical
                    OsInstitutMembers entity = home.findByUsernameAndInstitutId(
                            username, id);
                    // An additional row for the same pair is replaced by an identical new one; if
                    // none exists the FinderException below skips straight to creation.
                    entity.remove();
                }
            } catch (FinderException ex) { //user is yet not assigned to any institute

                //so nothing to remove and add the new one
            } catch (NoSuchElementException nsx) {
            } catch (RemoveException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
            }

            // Reached on every path through the cleanup above, including when the user had no
            // membership (NoSuchElementException from next()) or cleanup failed; a CreateException
            // here returns false.
            home.create(id, username, new Boolean(isMaininstitute));

            //also update the user in the cache
            ExtendedUserVOCache.getInstance().updateUser(username);

            return true;
        } catch (EJBException ex1) {
            ex1.printStackTrace();
        } catch (CreateException ex) {
            this.logger.error(ex);
        }

        return false;
    }

    /**
     * Removes the single row for this user and institute, whether it is the main or an additional
     * membership, and refreshes that user in the cache only after the removal succeeded.
     */
    public boolean deleteUserFromInstitut(String username, Long id) {
        logger.info("deleteUserFromInstitut " + username + " " + id);

        if ((username == null) || (id == null)) {
            return false;
        }

        OsInstitutMembersHome home = null;

        try {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsInstitutMembers");
            home = (OsInstitutMembersHome) PortableRemoteObject.narrow(ref,
                    OsInstitutMembersHome.class);
            // The home is looked up inline rather than through getInstitutMembersHome, so a
            // NamingException reaches the catch below and yields false.
            home.findByUsernameAndInstitutId(username, id).remove();

            //also update the user in the cache
            ExtendedUserVOCache.getInstance().updateUser(username);

            return true;
        } catch (FinderException ex) {
            this.logger.error(ex);
        } catch (EJBException ex) {
            this.logger.error(ex);
        } catch (RemoveException ex) {
            this.logger.error(ex);
        } catch (NamingException ex) {
            this.logger.error(ex);
        }

        return false;
    }

    /**
     * Returns main and additional members together; a null id returns null rather than an empty
     * Vector.
     */
    public Vector getAllUsersOfInstitut(Long id) {
        logger.debug("getAllUsersOfInstitut " + id);

        if (id == null) {
            return null;
        }

        return getAllUsersOfInstitut(id, false);
    }

    /**
     * Builds InstitutMembersVO objects for the institute's membership rows. With
     * onlyAdditionalOnes set, only rows whose main flag is false are read; otherwise every row for
     * the id. Any exception is printed and the Vector is returned empty, never null.
     */
    public static Vector getAllUsersOfInstitut(Long id,
        boolean onlyAdditionalOnes) {
        OsInstitutMembersHome home = getInstitutMembersHome();

        Vector result = new Vector();

        try {
            // The home obtained above is replaced by this second lookup.
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsInstitutMembers");
            home = (OsInstitutMembersHome) PortableRemoteObject.narrow(ref,
                    OsInstitutMembersHome.class);

            Collection members = new Vector();
            // findByInstitutID takes the main flag as a filter; findByInsitutID reads every row
            // for the id.
            if (onlyAdditionalOnes) {
                members = home.findByInstitutID(id, false);
            } else {
                members = home.findByInsitutID(id);
            }

            logger.debug("getAllUsersOfInstitut " + members);
            result = InstitutMembersVOFactory.createDtos(members);
            logger.debug("getAllUsersOfInstitut " + result);

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Finds the user's main membership row and loads its institute. Returns null for a null
     * username, a user without a main membership (next() on an empty result throws
     * NoSuchElementException, caught below) or any lookup failure.
     */
    public static InstitutVO getInstitutOfUser(String username) {
        logger.debug("getInstitutOfUser " + username);

        if (username == null) {
            return null;
        }

        OsInstitutMembersHome home = getInstitutMembersHome();

        InstitutMembersVO vo = null;

        try {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsInstitutMembers");
            home = (OsInstitutMembersHome) PortableRemoteObject.narrow(ref,
                    OsInstitutMembersHome.class);
            // Only the first main-membership row is used.
            vo = InstitutMembersVOFactory.createDto((OsInstitutMembers) home
                    .findByUsername(username, true).iterator().next());

            // A second home lookup is needed because the membership row stores only the institute
            // id.
            OsInstitutesHome instHome = getInstitutesHome();

            return InstitutVOFactory.createDto(instHome.findByPrimaryKey(
                    vo.getInstitutid()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Loads the institute by id and overwrites each contact field, including with null values;
     * returns false only when no institute has the id.
     */
    public boolean updateInstitut(Long id, String name, String address,
        String city, String telephone, String email, String country,
        String fax) {
        // name is only logged; the institute's name is not changed by this method.
        logger.info("updateInstitut " + name);

        try {
            OsInstitutes institut = this.getInstitutesHome()
                .findByPrimaryKey(id);
            institut.setAddress(address);
            institut.setCity(city);
            institut.setTelephone(telephone);
            institut.setEmail(email);
            institut.setCountry(country);
            institut.setFax(fax);
            // Runs after all setters so the refreshed user entries are built from the new values.
            this.updateAllUsersInCache();

            return true;
        } catch (FinderException ex) {
        }

        return false;
    }

    /**
     * Main membership by institute name; null arguments return false before any lookup.
     */
    public boolean addUserToInstitut(String username, String institutname) {
        logger.info("addUserToInstitut " + institutname);

        if ((username == null) || (institutname == null)) {
            return false;
        }

        return addUserToInstitut(username, institutname, true);
    }

    /**
     * Resolves the name to an id and delegates to the id-based variant with the given main flag.
     */
    private boolean addUserToInstitut(String username, String institutname,
        boolean isMaininstitute) {
        Long id = null;

        try {
            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsInstitutes");
            OsInstitutesHome home = (OsInstitutesHome) PortableRemoteObject.narrow(ref,
                    OsInstitutesHome.class);
            // A missing name raises FinderException, so nothing is changed and false is returned.
            id = home.findByName(institutname).getId();

            return addUserToInstitut(username, id, isMaininstitute);
        } catch (FinderException ex) {
            this.logger.error(ex);
        } catch (NamingException ex) {
            this.logger.error(ex);
        }

        return false;
    }

    //when deleting or updating an institut then all users in the cache must be updated
    private void updateAllUsersInCache() {
        // Refreshes every user known to UserManager one by one, so the cost grows with the total
        // number of users rather than with the users of the changed institute.
        UserManager userManager = UserManager.getInstance();
        List userList = userManager.getUsers();
        Iterator iter = userList.iterator();

        this.logger.debug("got all users");

        while (iter.hasNext()) {
            User user = (User) iter.next();
            ExtendedUserVOCache.getInstance().updateUser(user.getName());
        }
    }

    /**
     * Additional (non-main) membership by institute name; the user's main membership is left
     * alone.
     */
    public boolean addUserToAdditionalInstitute(String username,
        String institutename) {
        logger.info("addUserToAdditionalInstitut " + institutename);

        if ((username == null) || (institutename == null)) {
            return false;
        }

        return addUserToInstitut(username, institutename, false);
    }

    /**
     * Additional membership by id; only an existing row for this exact pair is replaced.
     */
    public boolean addUserToAdditionalInstitute(String username, Long id) {
        logger.info("addUserToInstitut " + username + " " + id);

        if ((username == null) || (id == null)) {
            return false;
        }

        return addUserToInstitut(username, id, false);
    }

    /**
     * Only rows whose main flag is false; null id returns null.
     */
    public Vector getAdditionalUsersOfInstitute(Long id) {
        logger.debug("getAdditionalUsersOfInstitut " + id);

        if (id == null) {
            return null;
        }

        return getAllUsersOfInstitut(id, true);
    }
    /**
     * Creates a new institute from the VO's fields and links it below mainInstituteId; the VO's
     * own id is not used. A null or 0 main id creates a top-level institute instead.
     */
    public boolean addSubinstitute(Long mainInstituteId, InstitutVO vo) {
        return addNew(vo.getName(), vo.getAddress(), vo.getCity(),
            vo.getTelephone(), vo.getEmail(), vo.getCountry(), vo.getFax(),
            mainInstituteId);
    }
    /**
     * Same result as getAllSubinstitutes, including indirect descendants.
     */
    public static Vector getSubinstitutes(Long mainInstituteId) {
        return getAllSubinstitutes(mainInstituteId);
    }
    /**
     * Depth-first walk down the SubInstitute rows: each direct sub institute is added and
     * immediately followed by all of its own descendants. Example: A has subs B and C, B has sub
     * D; getAllSubinstitutes(A) gives [B, D, C]. Recursion stops only at institutes without sub
     * rows, so the links must contain no cycle; an institute reachable by two paths is listed
     * twice.
     */
    public static Vector getAllSubinstitutes(Long mainInstituteId) {
        Vector subinstitutes = new Vector();

        try {
            SubInstituteHome home = getSubInstituteHome();
            OsInstitutesHome instHome = getInstitutesHome();

            // On FinderException or a missing institute the Vector collected so far is returned; a
            // nested call failing this way returns its partial list to its parent, which keeps
            // going.
            Collection subColl = home.findByMainInstituteId(mainInstituteId);

            if ((subColl != null) && (subColl.iterator() != null)) {
                Iterator it = subColl.iterator();

                while (it.hasNext()) {
                    SubInstitute subInst = (SubInstitute) it.next();

                    OsInstitutes institute = instHome.findByPrimaryKey(subInst
                            .getSubInstituteId());
                    subinstitutes.add(InstitutVOFactory.createDto(institute));

                    // Recursion on the sub institute gathers grandchildren and deeper levels.
                    Vector subsubInsts = getAllSubinstitutes(institute.getId());

                    for (int i = 0; i != subsubInsts.size(); i++) {
                        //this is not direct sub institute but the user
                        //is also indirect assigned to this institute
                        subinstitutes.add(subsubInsts.get(i));
                    }
                }

                return subinstitutes;
            } else {
                return subinstitutes;
            }
        } catch (EJBException ex) {
            logger.error(ex);
        } catch (NamingException nex) {
            nex.printStackTrace();
        } catch (FinderException ex) {
        } catch (java.util.NoSuchElementException nsx) {
        }

        return subinstitutes;
    }

    /**
     * Returns the parent of an institute, or null for a top-level institute; getAllMainInstitutes
     * relies on that null to stop climbing.
     */
    public InstitutVO getMainInstitute(Long subInstituteId) {
        try {
            SubInstituteHome home = getSubInstituteHome();
            OsInstitutesHome instHome = getInstitutesHome();

            // If several rows name this institute as the sub side, only the first is used.
            Collection mainInsts = home.findBySubInstitute(subInstituteId);

            if ((mainInsts != null) && (mainInsts.iterator() != null)) {
                // An empty result makes next() throw NoSuchElementException, which is caught below
                // and turns into null.
                SubInstitute subInst = (SubInstitute) mainInsts.iterator()
                    .next();

                OsInstitutes institute = instHome.findByPrimaryKey(subInst
                        .getMainInstituteId());

                return InstitutVOFactory.createDto(institute);
            } else {
                return null;
            }
        } catch (EJBException ex) {
            this.logger.error(ex);
        } catch (NamingException nex) {
            nex.printStackTrace();
        } catch (FinderException ex) {
        } catch (java.util.NoSuchElementException nsx) {
        }

        return null;
    }

    /**
     * Makes the user an admin of the institute; calling it twice still leaves one row, because an
     * existing row with the same composite key is removed before creating.
     */
    public boolean addInstituteAdmin(Long instituteId, Long userId) {
        try {
            InstituteAdminHome home = getInstituteAdminHome();
            InstituteAdminPK pk = new InstituteAdminPK(instituteId, userId);

            // A missing row is the normal case; a RemoveException is only printed and creation is
            // still attempted, returning false if that then fails.
            try {
                InstituteAdmin entity = home.findByPrimaryKey(pk);
                entity.remove();
            } catch (FinderException ex) {
            } catch (java.util.NoSuchElementException nsx) {
            } catch (RemoveException ex) {
                ex.printStackTrace();
            }

            // Returns false on CreateException, EJBException or a failed home lookup.
            home.create(instituteId, userId);

            return true;
        } catch (EJBException ex1) {
            ex1.printStackTrace();
        } catch (CreateException ex) {
            this.logger.error(ex);
        } catch (NamingException nex) {
            this.logger.error(nex);
        }

        return false;
    }

    /**
     * Removes the admin row for this pair; returns false when no such row exists or removal fails.
     */
    public boolean deleteInstituteAdmin(Long instituteId, Long userId) {
        try {
            InstituteAdminHome home = getInstituteAdminHome();
            InstituteAdminPK pk = new InstituteAdminPK(instituteId, userId);
            InstituteAdmin entity = home.findByPrimaryKey(pk);
            entity.remove();

            return true;
        } catch (EJBException ex1) {
            ex1.printStackTrace();
        } catch (RemoveException ex1) {
            ex1.printStackTrace();
        } catch (NamingException nex) {
            this.logger.error(nex);
        } catch (FinderException fex) {
            this.logger.error(fex);
        }

        return false;
    }

    /**
     * returns all institutes where the user is admin and the sub institutes of them
     * @param userId
     * @return institutes where the user is admin
     */
    public Vector getAllInstitutesWhereUserIsAdmin(Long userId) {
        return getInstitutesWherUserIsAdmin(userId, true);
    }

    /**
     * Collects the institutes the user administers, plus, when includeHierarchyInstitutes is set,
     * all their descendants. The Hashtable keyed by id keeps each institute once even when trees
     * overlap. Example: user is admin of A and of B, B being a sub of A: A and its subtree
     * including B are added first, then the B row adds nothing new. Any exception ends the walk
     * and returns what was gathered so far.
     */
    public static Vector getInstitutesWherUserIsAdmin(Long userId,
        boolean includeHierarchyInstitutes) {
        Vector institutes = new Vector();
        // Keys and values are both the institute id; only the key set is used.
        Hashtable addedInsts = new Hashtable();

        try {
            InstituteAdminHome home = getInstituteAdminHome();
            OsInstitutesHome instHome = getInstitutesHome();

            Collection insts = home.findByUserId(userId);

            if ((insts != null) && (insts.iterator() != null)) {
                Iterator it = insts.iterator();

                while (it.hasNext()) {
                    OsInstitutes inst = instHome.findByPrimaryKey(((InstituteAdmin) it
                                .next()).getInstituteId());
                    InstitutVO instVO = InstitutVOFactory.createDto(inst);

                    // The institute is added only the first time its id is seen, keeping the order
                    // of first discovery.
                    if (!addedInsts.containsKey(instVO.getId())) {
                        addedInsts.put(instVO.getId(), instVO.getId());
                        institutes.add(instVO);
                    }

                    // Descendants are checked against the same table, so one already listed
                    // directly is not repeated.
                    if (includeHierarchyInstitutes) {
                        Vector subinstitutes = getSubinstitutes(instVO.getId());

                        for (int i = 0; i != subinstitutes.size(); i++) {
                            InstitutVO subInstVO = (InstitutVO) subinstitutes.get(i);

                            if (!addedInsts.containsKey(subInstVO.getId())) {
                                addedInsts.put(subInstVO.getId(),
                                    subInstVO.getId());
                                institutes.add(subInstVO);
                            }
                        }
                    }
                }
            }

            return institutes;
        } catch (EJBException ex1) {
            ex1.printStackTrace();
        } catch (NamingException nex) {
            logger.error(nex);
        } catch (FinderException fex) {
            logger.error(fex);
        } catch (java.util.NoSuchElementException nsx) {
            logger.error(nsx);
        }

        return institutes;
    }

    /**
     * return only the institutes where the user is admin but no sub institutes are returned
     * @param userId
     */
    public Vector getInstitutesWhereUserIsDirectAdmin(Long userId) {
        return getInstitutesWherUserIsAdmin(userId, false);
    }

    /**
     * Resolves every admin row of the institute to an ExtendedUserVO. Rows whose user id no longer
     * resolves are deleted, so this read can also write. On any caught exception the users found
     * so far are returned.
     */
    public Vector getAdminsOfInstitute(Long instituteId) {
        Vector users = new Vector();

        try {
            InstituteAdminHome home = getInstituteAdminHome();

            Collection usrs = home.findByInstituteId(instituteId);

            if ((usrs != null) && (usrs.iterator() != null)) {
                Iterator it = usrs.iterator();

                while (it.hasNext()) {
                    InstituteAdmin admin = (InstituteAdmin) it.next();
                    ExtendedUserVO vo = ExtendedUserVOFactory.getUserVO(admin
                            .getUserId(), false);

                    if (vo != null) {
                        users.add(vo);
                    } else { //clean up invalid users

                        // Removing during iteration happens through the entity, not through the
                        // iterator.
                        admin.remove();
                    }
                }

                return users;
            } else {
                return users;
            }
        } catch (EJBException ex1) {
            ex1.printStackTrace();
        } catch (NamingException nex) {
            this.logger.error(nex);
        } catch (FinderException fex) {
            this.logger.error(fex);
        } catch (java.util.NoSuchElementException nsx) {
            this.logger.error(nsx);
        } catch (RemoveException rvx) {
            this.logger.error(rvx);
        }

        return users;
    }

    /**
     * The username must resolve to a user, because the id is read from the result without a null
     * check.
     */
    public Vector getAllInstitutesWhereUserIsAdmin(String username) {
        ExtendedUserVO vo = ExtendedUserVOFactory.getUserVO(username, false);

        return getAllInstitutesWhereUserIsAdmin(vo.getID());
    }

    public Vector getInstitutesWhereUserIsDirectAdmin(String username) {
        ExtendedUserVO vo = ExtendedUserVOFactory.getUserVO(username, false);

        return getInstitutesWhereUserIsDirectAdmin(vo.getID());
    }

    /**
     * Username variant; resolves the user's id and delegates to the id-based add.
     */
    public boolean addInstituteAdmin(Long instituteId, String username) {
        ExtendedUserVO vo = ExtendedUserVOFactory.getUserVO(username, false);

        return addInstituteAdmin(instituteId, vo.getID());
    }

    public boolean deleteInstituteAdmin(Long instituteId, String username) {
        ExtendedUserVO vo = ExtendedUserVOFactory.getUserVO(username, false);

        return deleteInstituteAdmin(instituteId, vo.getID());
    }

    /**
     * Gathers the members of every ancestor of the institute, root first, skipping duplicate
     * usernames so the VO from the highest ancestor wins. Members of the institute itself are not
     * included, because the walk starts at its parent. Example: D under B under A;
     * getMainInstitute(D) is B, getAllMainInstitutes(B) is [A, B], so A's users come first, then
     * B's.
     */
    public Vector getIndirektUsersOfInstitute(Long instituteId) {
        Vector users = new Vector();
        Hashtable usersTable = new Hashtable();
        Vector mainInstitutes = new Vector();

        //get main institute and find recursive the main of the mians
        InstitutVO mainInstVO = getMainInstitute(instituteId);

        // A top-level institute has no parent, so the list stays empty and no users are returned.
        if (mainInstVO != null) {
            mainInstitutes = getAllMainInstitutes(mainInstVO);
        }

        //now get all users of the all main institute
        for (int i = 0; i != mainInstitutes.size(); i++) {
            // getAllUsersOfInstitut returns null only for a null id, and ids taken from VOs here
            // are expected to be set.
            InstitutVO instVO = (InstitutVO) mainInstitutes.get(i);

            Vector usersOfOneInstitute = getAllUsersOfInstitut(instVO.getId());

            for (int j = 0; j != usersOfOneInstitute.size(); j++) {
                InstitutMembersVO vo = (InstitutMembersVO) usersOfOneInstitute
                    .get(j);

                //check that no user is twice in the vector
                if (!usersTable.containsKey(vo.getUsername())) {
                    // Keys and values are both the username; only the key set is used.
                    usersTable.put(vo.getUsername(), vo.getUsername());
                    users.add(vo);
                }
            }
        }

        return users;
    }

    /**
     * Climbs the parent chain recursively and appends the given institute after its ancestors, so
     * the list runs from the root down to vo. Like the downward walk, it needs the links to
     * contain no cycle.
     */
    private Vector getAllMainInstitutes(InstitutVO vo) {
        Vector mainInstitutes = new Vector();
        InstitutVO mainInstVO = getMainInstitute(vo.getId());

        if (mainInstVO != null) {
            mainInstitutes = getAllMainInstitutes(mainInstVO);
        }

        // Added after the recursive call so ancestors precede descendants.
        mainInstitutes.add(vo);

        return mainInstitutes;
    }

    /**
     * Same ancestor walk as getIndirektUsersOfInstitute, but collects admins, deduplicated by user
     * name. Because getAdminsOfInstitute deletes admin rows whose user no longer exists, this
     * query can remove rows too.
     */
    public Vector getIndirectAdminsOfInstitute(Long instituteId) {
        Vector users = new Vector();
        Hashtable usersTable = new Hashtable();
        Vector mainInstitutes = new Vector();

        //get main institute and find recursive the main of the mians
        InstitutVO mainInstVO = getMainInstitute(instituteId);

        if (mainInstVO != null) {
            mainInstitutes = getAllMainInstitutes(mainInstVO);
        }

        //now get all admins of the all main institute
        for (int i = 0; i != mainInstitutes.size(); i++) {
            InstitutVO instVO = (InstitutVO) mainInstitutes.get(i);

            // Always a non-null Vector, possibly empty after a caught exception.
            Vector usersOfOneInstitute = getAdminsOfInstitute(instVO.getId());

            for (int j = 0; j != usersOfOneInstitute.size(); j++) {
                ExtendedUserVO vo = (ExtendedUserVO) usersOfOneInstitute.get(j);

                //check that no user is twice in the vector
                if (!usersTable.containsKey(vo.getName())) {
                    usersTable.put(vo.getName(), vo.getName());
                    users.add(vo);
                }
            }
        }

        return users;
    }

    /**
     * Looks up the user's main institute through the given Context and never returns null: when
     * the user has no main membership, the row has no institute id, or a finder or naming step
     * fails, it returns a placeholder VO whose fields read "not available" and whose id is 0.
     * Runtime exceptions other than NoSuchElementException are not caught and reach the caller.
     */
    public static InstitutVO getInstitut(String username, Context ctx) {
        OsInstitutMembersHome memberHome = null;

        Long id = null;

        try {
            Object ref = ctx.lookup("OsInstitutMembers");
            memberHome = (OsInstitutMembersHome) PortableRemoteObject.narrow(ref,
                    OsInstitutMembersHome.class);

            // Only the first row with the main flag set is read.
            Collection members = memberHome.findByUsername(username, true);

            // An empty collection passes this check; next() then throws NoSuchElementException,
            // which leads to the placeholder.
            if (members != null) {
                OsInstitutMembers member = (OsInstitutMembers) members
                    .iterator().next();
                id = member.getInstitutid();

                if (id != null) {
                    Object refInst = ctx.lookup("OsInstitutes");
                    OsInstitutesHome home = (OsInstitutesHome) PortableRemoteObject.narrow(refInst,
                            OsInstitutesHome.class);

                    return InstitutVOFactory.createDto(home.findByPrimaryKey(
                            id));
                }
            }
        } catch (FinderException ex) {
            logger.debug("no Institute found for User " + username);
        } catch (NamingException ex) {
            logger.error("getInstitut " + ex);
        } catch (NoSuchElementException nsx) {
            logger.debug("no Institute found for User " + username);
        }

        // Placeholder with id 0, an id that addNew treats as no parent.
        InstitutVO vo = new InstitutVO();
        vo.setAddress("not available");
        vo.setCity("not available");
        vo.setFax("not available");
        vo.setCountry("not available");
        vo.setEmail("not available");
        vo.setName("not available");
        vo.setTelephone("not available");
        vo.setId(new Long(0));

        return vo;
    }

    /**
     * Returns every institute the user reaches besides the main institute instVO: the descendants
     * of instVO, then each additional institute and its descendants, each id once. instVO itself
     * is marked as seen but not returned. Example: main A with sub B, additional C with sub D, and
     * additional B; the result is [B, C, D], since B is already present from A's subtree. instVO
     * must be non-null; the placeholder from getInstitut makes id 0 the starting point.
     */
    public static Vector getAddtionalInstitutes(String username, Context ctx,
        InstitutVO instVO) {
        OsInstitutMembersHome memberHome = null;

        Long id = null;
        Vector addInstitutes = new Vector();
        Vector addInstitutesPlusSubinstitutes = new Vector();
        Hashtable addedInstitutes = new Hashtable();

        //user can be an addtional member of more than one not main institutes
        //so there is a list of institutes which must be processed
        try {
            // The caller's Context is used for all lookups, as in getInstitut.
            Object ref = ctx.lookup("OsInstitutMembers");
            memberHome = (OsInstitutMembersHome) PortableRemoteObject.narrow(ref,
                    OsInstitutMembersHome.class);

            //set to false because now look only for addtional members
            Collection addInstituteBeans = memberHome.findByUsername(username,
                    false);

            // A finder failure on one additional institute ends this loop; institutes loaded
            // before it are kept and processing continues below.
            if (addInstituteBeans != null) {
                Iterator it = addInstituteBeans.iterator();

                while (it.hasNext()) {
                    OsInstitutMembers member = (OsInstitutMembers) it.next();
                    id = member.getInstitutid();

                    if (id != null) {
                        Object refInst = ctx.lookup("OsInstitutes");
                        OsInstitutesHome home = (OsInstitutesHome) PortableRemoteObject.narrow(refInst,
                                OsInstitutesHome.class);
                        addInstitutes.add(InstitutVOFactory.createDto(
                                home.findByPrimaryKey(id)));
                    }
                }
            }
        } catch (FinderException ex) {
            logger.debug("no Institute found for User " + username);
        } catch (NamingException ex) {
            logger.error("getInstitut " + ex);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Marking the main institute first keeps it out of the result even when it is also listed
        // as an additional one.
        addedInstitutes.put(instVO.getId(), instVO.getId());

        //ok and now get all sub institutes of this institute
        //because a user which is member of this institute is also member of these
        Vector subInst = getAllSubinstitutes(instVO.getId());

        if (subInst == null) {
            addInstitutesPlusSubinstitutes = new Vector();
        } else {
            // The main institute's descendants start the result list in getAllSubinstitutes order.
            addInstitutesPlusSubinstitutes = new Vector(subInst);
        }

        // the sub institutes of the main institute are seen too, so none is added twice below
        for (int i = 0; i != addInstitutesPlusSubinstitutes.size(); i++) {
            // Marks the main institute's descendants as seen so the additional institutes below do
            // not repeat them.
            Long subId = ((InstitutVO) addInstitutesPlusSubinstitutes.get(i)).getId();
            addedInstitutes.put(subId, subId);
        }

        // Each additional institute is added unless already seen; its own subtree is walked either
        // way, and its descendants are also added only when unseen.
        for (int i = 0; i != addInstitutes.size(); i++) {
            InstitutVO addInstVO = (InstitutVO) addInstitutes.get(i);

            if (!addedInstitutes.containsKey(addInstVO.getId())) {
                addInstitutesPlusSubinstitutes.add(addInstVO);
                addedInstitutes.put(addInstVO.getId(), addInstVO.getId());
            }

            //add also all subinstitutes of these institutes
            subInst = getAllSubinstitutes(addInstVO.getId());

            // getAllSubinstitutes returns a non-null Vector on every path, so no null check is
            // needed here.
            for (int j = 0; j != subInst.size(); j++) {
                InstitutVO addSubInst = (InstitutVO) subInst.get(j);

                if (!addedInstitutes.containsKey(addSubInst.getId())) {
                    addInstitutesPlusSubinstitutes.add(addSubInst);
                    addedInstitutes.put(addSubInst.getId(), addSubInst.getId());
                }
            }
        }

        return addInstitutesPlusSubinstitutes;
    }

    /**
     * Removes, in four separate steps, the SubInstitute rows where the institute is the sub side,
     * those where it is the main side, its membership rows and its admin rows. A FinderException
     * in one step is printed and the next step still runs. A NamingException or RemoveException
     * ends the method and reaches the caller with the earlier steps already done. The user cache
     * is not touched here; both callers refresh it afterwards.
     */
    private void removeRelationsToInstitute(Long instituteId)
        throws NamingException, RemoveException {
        //go through the assign table and remove all relationships to this 
        //institute
        //go through subinstitutes table
        try {
            // Rows linking this institute to its parents.
            Collection mainInsts = getSubInstituteHome().findBySubInstitute(instituteId);

            if (mainInsts != null) {
                Iterator it = mainInsts.iterator();

                while (it.hasNext()) {
                    SubInstitute subInst = (SubInstitute) it.next();
                    subInst.remove();
                }
            }
        } catch (FinderException fex) {
            fex.printStackTrace();
        }

        try {
            Collection subInsts = getSubInstituteHome().findByMainInstituteId(instituteId);

            if (subInsts != null) {
                Iterator it = subInsts.iterator();

                while (it.hasNext()) {
                    SubInstitute subInst = (SubInstitute) it.next();
                    subInst.remove();
                }
            }
        } catch (FinderException fex) {
            fex.printStackTrace();
        }

        //institute members
        try {
            // Every membership row for the id, main and additional, is removed.
            Collection members = getInstitutMembersHome().findByInsitutID(instituteId);

            if (members != null) {
                Iterator it = members.iterator();

                while (it.hasNext()) {
                    OsInstitutMembers member = (OsInstitutMembers) it.next();
                    member.remove();
                }
            }
        } catch (FinderException fex) {
            fex.printStackTrace();
        }

        //and institute admins
        try {
            // Admin rows go last; once this step finishes no admin, member or link row refers to
            // the institute.
            Collection admins = getInstituteAdminHome().findByInstituteId(instituteId);

            if (admins != null) {
                Iterator it = admins.iterator();

                while (it.hasNext()) {
                    InstituteAdmin admin = (InstituteAdmin) it.next();
                    admin.remove();
                }
            }
        } catch (FinderException fex) {
            fex.printStackTrace();
        }
    }
}
