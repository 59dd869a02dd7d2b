package server.Management.acl;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclImportVO;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.xml.AclParser;
import at.ixdavan.genome.usermanagement.xml.AclXMLGenerator;
import at.ixdavan.genome.usermanagement.xml.XMLFileLoader;
import at.ixdavan.genome.usermanagement.xml.XMLFileWriter;

import com.opensymphony.module.access.AccessManager;
import com.opensymphony.module.access.DuplicateKeyException;
import com.opensymphony.module.access.ImmutableException;
import com.opensymphony.module.access.NotFoundException;
import com.opensymphony.module.access.provider.BaseProvider;
import com.opensymphony.module.access.provider.ejb.AclEntity;
import com.opensymphony.module.access.provider.ejb.OsAcl;
import com.opensymphony.module.access.provider.ejb.OsAclHome;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealmHome;
import com.opensymphony.module.access.provider.ejb.ResourceEntity;
import com.opensymphony.module.access.provider.ejb.VOFactory.AclVOFactory;
import com.opensymphony.module.access.provider.ejb.VOFactory.ResourceVOFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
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
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;

import server.Management.Management;
import server.Management.group.VOFactory.SmallGroupVOFactory;

/**
 * AclManagerBean -> Session Bean to create, delete and get Acls
 *
 *
 */
public class AclManagerBean extends Management implements SessionBean {
    SessionContext sessionContext;
    private static final Log logger = LogFactory
            .getLog(AclManagerBean.class);
    private AccessManager accessManager_;

    @Override
    public void ejbCreate() throws CreateException {}

    @Override
    public void ejbRemove() {}

    @Override
    public void ejbActivate() {}

    @Override
    public void ejbPassivate() {}

    @Override
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * creates a new Acl for the for the specified resource for user or group
     *
     * @param realm        name of the realm
     * @param key          name of the resource
     * @param username     name of the user
     * @param groupname    name of the group
     * @param availAccess  acl
     * @return MessageBean telling whether the acl was created
     * @description creates actions for a given agent (user or group)
     */
    public MessageBean createAcl(final String realm, final String key, String username, String groupname, final String availAccess) {

        MessageBean message = new MessageBean();
        message.setError(false);
        if (realm == null || key == null || availAccess == null) {
            message.setError(true);
            message.setMessage("data was null");

            return message;
        }

        if ((groupname == null) && (username == null)) {
            message.setError(true);
            message.setMessage("groupname and username are null");

            return message;
        }

        if ((realm.trim().length() == 0)
                || (key.trim().length() == 0)
                || (availAccess.trim().length() == 0)) {
            message.setError(true);
            message.setMessage("data has zero length");

            return message;
        }

        // handle NULL passed as group or username ...
        if (groupname == null) {
            groupname = "";
        }

        if (username == null) {
            username = "";
        }

        accessManager_ = AccessManager.getInstance();
        logger.debug("create Acl for " + realm + " with key: " + key + ", username: \"" + username + "\", groupname: \"" + groupname + "\"");

        // first check for group
        if (groupname.trim().length() != 0) {
            try {
                accessManager_.createGroupAccessLevel(realm, groupname, key, availAccess);
                logger.debug("success: created Group-Acl for " + realm + " for resource : " + key + " group: " + groupname);
                message.setError(false);
                message.setMessage("created Group-Acl for " + realm + " for resource : " + key + " group: " + groupname);

                return message;
            } catch (ImmutableException ex) {
                logger.fatal("cannot create Group-Acl for realm " + realm + " : " + ex);
                message.setError(true);
                message.setMessage("cannot create Group-Acl for realm " + realm + " : " + ex);

                return message;
            } catch (NotFoundException ex) {
                logger.fatal("group does not exists ");
                message.setError(true);
                message.setMessage("group does not exists ");

                return message;
            }
        }

        if (username.trim().length() != 0) {
            try {
                // ok, this is a user-acl
                accessManager_.createUserAccessLevel(realm, username, key, availAccess);
                logger.debug("success: created User-Acl for " + realm + " for resource : " + key + " user: " + username);
                message.setError(false);
                message.setMessage("created User-Acl for " + realm + " for resource : " + key + " user: " + username);

                return message;
            } catch (DuplicateKeyException ex) {
                logger.fatal("Acl exists already for realm " + realm);
                message.setError(true);
                message.setMessage("Acl exists already for realm " + realm);

                return message;
            } catch (ImmutableException ex) {
                logger.fatal("cannot create User-Acl for realm " + realm + " " + ex);
                message.setError(true);
                message.setMessage("cannot create User-Acl for realm " + realm + " " + ex);

                return message;
            } catch (NotFoundException ex) {
                logger.fatal("user does not exists ");
                message.setError(true);
                message.setMessage("user does not exists ");

                return message;
            }
        }

        // neither a group nor a user was given
        logger.fatal("Error: could not create Acl with received data, "
                + "application: " + realm
                + ", key: " + key
                + ", username: " + username
                + ", groupname: " + groupname
                + ", accessLevel: " + availAccess);
        message.setError(true);
        message.setMessage("Error: could not create Acl with received data, "
                + "application: " + realm
                + ", key: " + key
                + ", username: " +
                "\"" + username + "\"" +
                ", groupname: " +
                "\"" + groupname + "\"" +
                ", accessLevel: " +
                availAccess);

        return message;
    }

    /**
     * deletes existing Permission
     *
     * @param appName     name of the application
     * @param key         name of the resource
     * @param username    name of the user to delete acl
     * @return TRUE or FALSE if the Acl was deleted
     */
    public boolean deleteAclOfUser(final String appName, final String key, final String username) {
        if ((appName == null) || (key == null) || (username == null)) {
            return false;
        }

        if ((appName.trim().length() == 0) || (key.trim().length() == 0) || (username.trim().length() == 0)) {
            return false;
        }

        logger.debug("delete User Acl");

        accessManager_ = AccessManager.getInstance();

        try {
            accessManager_.deleteUserAccessLevel(appName, username, key);
            return true;
        } catch (NotFoundException ex) {
            logger.fatal("Acl not found in realm :" + appName + ", with key :" + key + ", user :" + username);
            return false;
        } catch (ImmutableException ex) {
            logger.fatal("Acl not delete in realm " + appName + " with key " + key + " user " + username);
            return false;
        }
    }

    /**
     * return Vector all Acls of the specified application
     *
     * @param realm    name of the realm
     * @return Acls
     */
    public Vector getAllAclOfRealm(final String realm) {
        if (realm == null) {
            return null;
        }

        if (realm.trim().length() == 0) {
            return null;
        }

        accessManager_ = AccessManager.getInstance();
        logger.debug("getAllAclOfRealm of Realm: " + realm);

        Vector aclList = new Vector();

        try {
            ArrayList list = accessManager_.getAcls(realm);

            if (list == null) {
                return null;
            }

            for (Iterator iter = list.iterator(); iter.hasNext();) {
                AclEntity entity = (AclEntity) iter.next();
                AclVO vo = AclVOFactory.getData(realm, entity);
                aclList.add(vo);
            }

            return aclList;
        } catch (NotFoundException ex) {
            logger.error("realm not found");
            return null;
        }
    }

    /**
     * return Vector of all Acls in all Applications for a speziefied Resource
     *
     * @param key - name of the resource
     * @return Vector of Acls
     */
    public Vector getAllAclByResourcesKey(final String key) {
        if (key == null) {
            return null;
        }

        if (key.trim().length() == 0) {
            return null;
        }

        accessManager_ = AccessManager.getInstance();
        logger.debug("getAllAclByResourcesKey " + key);

        Vector appList = getAllApplications();

        if (appList == null) {
            return null;
        }

        Vector result = new Vector();

        for (Iterator apps = appList.iterator(); apps.hasNext();) {
            String realm = (String) apps.next();

            try {
                ArrayList list = accessManager_.getAclsByResource(realm, key);

                if (list == null) {
                    continue;
                }

                for (Iterator iter = list.iterator(); iter.hasNext();) {
                    AclEntity entity = (AclEntity) iter.next();
                    result.add(AclVOFactory.getData(realm, entity));
                }
            } catch (NotFoundException ex) {
                logger.error("acl not found");
            }
        }

        return result;
    }

    /**
     * return Vector of Acl for the specified application by the name of the group
     *
     * @param realm     name of the realm
     * @param groupname name of the group
     * @return Vector of Acls
     */
    public Vector getAllAclOfRealmOfGroup(final String realm, final String groupname) {
        if ((realm == null) || (groupname == null)) {
            return null;
        }

        if ((realm.trim().length() == 0) || (groupname.trim().length() == 0)) {
            return null;
        }

        accessManager_ = AccessManager.getInstance();
        logger.debug("getAllAclOfRealmOfGroup " + realm + " " + groupname);

        Vector result = new Vector();

        try {
            ArrayList list = accessManager_.getAclsByGroup(realm, groupname);

            for (Iterator iter = list.iterator(); iter.hasNext();) {
                AclEntity entity = (AclEntity) iter.next();
                logger.debug("found for group " + groupname + ", resource: " + entity.getResourceKey());
                result.add(AclVOFactory.getData(realm, entity));
            }

            return result;
        } catch (NotFoundException ex) {
            logger.error("acl not found");

            return null;
        }
    }

    /**
     * returns Vector of Acl for the given Application and the specified Username
     *
     * @param realm     name of the realm
     * @param username name of the user to return Acls
     * @return Vector of Acls
     */
    public Vector getAllAclOfRealmOfUser(final String realm, final String username) {
        if ((realm == null) || (username == null)) {
            return null;
        }

        if ((realm.trim().length() == 0) || (username.trim().length() == 0)) {
            return null;
        }

        accessManager_ = AccessManager.getInstance();
        logger.debug("getAllAclOfRealmOfUser " + realm + " " + username);

        Vector result = new Vector();

        try {
            ArrayList list = accessManager_.getAclsByUser(realm, username);

            for (Iterator iter = list.iterator(); iter.hasNext();) {
                AclEntity entity = (AclEntity) iter.next();
                logger.debug("found for user " + username + " resource: " + entity.getResourceKey());
                result.add(AclVOFactory.getData(realm, entity));
            }

            return result;
        } catch (NotFoundException ex) {
            logger.error("acl not found");

            return null;
        }
    }

    /**
     * return a Vector of all existing Applications
     *
     * @return Vector of Application
     */
    private Vector getAllApplications() {
        Vector list = new Vector();
        logger.debug("return application-List");

        Vector v = new Vector(accessManager_.getResourceProviders());

        for (java.util.Iterator iter = v.iterator(); iter.hasNext();) {
            String realm = ((BaseProvider) iter.next()).getRealm();

            logger.debug("add " + realm);
            list.add(realm);
        }

        return list;
    }

    /**
     * deletes existing Permission for a special group
     *
     * @param realm    name of the application
     * @param key      name of the resource
     * @param group    name of the group
     * @return TRUE or FALSE if the Acl was deleted
     */
    public boolean deleteAclOfGroup(final String realm, final String key, final String group) {
        if ((realm == null) || (key == null) || (group == null)) {
            return false;
        }

        if ((realm.trim().length() == 0) || (key.trim().length() == 0) || (group.trim().length() == 0)) {
            return false;
        }

        logger.debug("delete Group Acl");

        accessManager_ = AccessManager.getInstance();

        try {
            accessManager_.deleteGroupAccessLevel(realm, group, key);

            return true;
        } catch (NotFoundException ex) {
            logger.fatal("Acl not found in realm " + realm + " with key " + key + " group " + group);

            return false;
        } catch (ImmutableException ex) {
            logger.fatal("Acl not delete in realm " + realm + " with key " + key + " group " + group);

            return false;
        }
    }

    /**
     * deletes the first Acl found for the given realm and resource
     *
     * @param realm    name of the application
     * @param resourceKey      key of the resource
     * @return TRUE or FALSE if the Acl was deleted
     */
    public boolean deleteAclByRealmAndResourceKey(final String realm, final String resourceKey) {
        if ((realm == null)
                || (resourceKey == null)) {
            return false;
        }

        if ((realm.trim().length() == 0)
                || (resourceKey.trim().length() == 0)) {
            return false;
        }

        try {
            javax.naming.Context ctx;
            ctx = new InitialContext();

            Object ref = ctx.lookup("Acl");

            OsAcl acl = null;
            OsAclHome home = (OsAclHome) PortableRemoteObject.narrow(ref,OsAclHome.class);

            Vector aclToDelete = new Vector(home.findByRealmAndResourceKey(realm, resourceKey));

            for (java.util.Iterator iter = aclToDelete.iterator(); iter.hasNext();) {
                acl = (OsAcl) iter.next();

                try {
                    acl.remove();

                    return true;
                } catch (RemoveException ex) {
                    return false;
                } catch (EJBException ex) {
                    return false;
                }
            }
            return true;
        } catch (FinderException ex2) {
            logger.error(ex2.toString());
            return false;
        } catch (ClassCastException ex) {
            logger.error(ex.toString());

            return false;
        } catch (NamingException ex) {
            logger.error(ex.toString());
            return false;
        }
    }

    /**
     * returns a speziefic Acl
     *
     * @param id id of Acl
     * @return AclVO
     */
    public AclVO getAclByID(final Long id) {
        if (id == null) {
            return null;
        }

        try {
            javax.naming.Context ctx;
            ctx = new InitialContext();

            Object ref = ctx.lookup("Acl");
            OsAclHome home = (OsAclHome) PortableRemoteObject.narrow(ref,OsAclHome.class);
            OsAcl acl = null;
            acl = home.findByPrimaryKey(id);

            return AclVOFactory.getData(acl.getRealm(), new AclEntity(acl));
        } catch (FinderException ex2) {
            logger.error(ex2.toString());
            return null;
        } catch (ClassCastException ex) {
            logger.error(ex.toString());
            return null;
        } catch (NamingException ex) {
            logger.error(ex.toString());
            return null;
        } catch (Exception ex) {
            logger.error(ex.toString());
            return null;
        }
    }

    /**
     * updates a speziefic Acl ... sets new AccessLevel
     *
     * @param aclId id of Acl
     * @param accessLevel new AccessLevel
     * @return true or false if updated correctly
     */
    public boolean updateAcl(final Long aclId, final String accessLevel) {
        if ((aclId == null) || (accessLevel == null)) {
            return false;
        }

        if ((accessLevel.trim().length() == 0) || aclId < 0) {
            return false;
        }

        try {
            javax.naming.Context ctx;
            ctx = new InitialContext();

            Object ref = ctx.lookup("Acl");
            OsAclHome home = (OsAclHome) PortableRemoteObject.narrow(ref,OsAclHome.class);
            OsAcl acl = home.findByPrimaryKey(aclId);
            acl.setAccessLevel(accessLevel);

            return true;
        } catch (Exception ex) {
            logger.error(ex.toString());
            return false;
        }
    }


    /**
     * returns the Acl for the given realm resource and user
     *
     * @param realm name of the realm
     * @param resourceKey name of the resourcekey
     * @param userId name of the userId
     * @return AclVO
     */
    public AclVO getAclByRealmAndResourceKeyAndUser(String realm, String resourceKey, String userId) {

        if ((realm == null)
                || (resourceKey == null)
                || (userId == null)) {
            return null;
        }

        try {
            javax.naming.Context ctx;
            ctx = new InitialContext();

            Object ref = ctx.lookup("Acl");
            OsAclHome home = (OsAclHome) PortableRemoteObject.narrow(ref,OsAclHome.class);
            OsAcl acl = null;
            acl = home.findByRealmAndResourceKeyAndUserId(realm, resourceKey, userId);

            return AclVOFactory.getData(acl.getRealm(), new AclEntity(acl));
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * returns the Acl for the given realm resource and group
     *
     * @param realm name of the realm
     * @param resourceKey name of the resourcekey
     * @param groupId name of the groupId
     * @return AclVO
     */
    public AclVO getAclByRealmAndResourceKeyAndGroup(String realm, String resourceKey, String groupId) {

        if ((realm == null)
                || (resourceKey == null)
                || (groupId == null)) {
            return null;
        }

        try {
            javax.naming.Context ctx;
            ctx = new InitialContext();

            Object ref = ctx.lookup("Acl");

            OsAcl acl = null;
            OsAclHome home = (OsAclHome) PortableRemoteObject.narrow(ref,OsAclHome.class);

            acl = home.findByRealmAndGroupIdAndResourceKey(realm, groupId, resourceKey);

            return AclVOFactory.getData(acl.getRealm(), new AclEntity(acl));
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * deletes the Acl for the given aclId
     *
     * @param aclId unique acl identifier
     * @return true or false
     */
    public boolean deleteAclById(Long aclId) {
        if (aclId == null) {
            return false;
        }

        try {
            javax.naming.Context ctx;
            ctx = new InitialContext();

            Object ref = ctx.lookup("Acl");
            OsAclHome home = (OsAclHome) PortableRemoteObject.narrow(ref,OsAclHome.class);
            OsAcl acl = null;
            acl = home.findByPrimaryKey(aclId);

            acl.remove();

            return true;
        } catch (Exception ex) {
            logger.error(ex.toString());
            return false;
        }
    }


    /**
     * exports all Acls of a Realm to a xml-file
     *
     * @param realm realm, of the acls should be exported
     * @param filename filename, where the xml-data will be stored
     * @return error message, or null if no error was reported
     */
    public String exportAcls(final String realm, final String filename) {
        Vector groupAcls = new Vector();
        Vector groups = new Vector();
        Vector resources = new Vector();

        try {
            AclVO vo;
            SmallGroupVO groupVO;
            Vector aclsOfRealm = getAllAclOfRealm(realm);
            if (aclsOfRealm == null) {
                return "realm not found: " + realm;
            }

            Context ctx = new InitialContext();
            Object ref = ctx.lookup("OsGroupInRealm");
            OsGroupInRealmHome home = (OsGroupInRealmHome) PortableRemoteObject.narrow(ref,OsGroupInRealmHome.class);

            for (int i = 0; i != aclsOfRealm.size(); i++) {
                vo = (AclVO) aclsOfRealm.get(i);

                if ((vo.getGroupId() != null) && (vo.getGroupId().length() > 0)) {
                    groupAcls.add(vo);

                    groupVO = SmallGroupVOFactory.getData(home.findGroupInRealm(vo.getGroupId(), realm));
                    boolean exists = false;

                    for (int j = 0; j != groups.size(); j++) {
                        if (groupVO.getName().equalsIgnoreCase(((SmallGroupVO) groups.get(j)).getName())) {
                            exists = true;
                        }
                    }

                    if (!exists) {
                        groups.add(groupVO);
                        exists = false;
                    }
                }
            }

            // get all Resources for this Realm
            accessManager_ = AccessManager.getInstance();

            ArrayList list = accessManager_.getResources(realm);

            for (int i = 0; i != list.size(); i++) {
                resources.add(ResourceVOFactory.getData(realm, (ResourceEntity) list.get(i)));
            }

            AclXMLGenerator exportXML = new AclXMLGenerator(realm, groups, resources, groupAcls);

            XMLFileWriter.writeXMLFile(filename, exportXML.getDocument());

        } catch (NotFoundException anf) {
            anf.printStackTrace();

            return anf.getMessage();
        } catch (ParserConfigurationException pex) {
            pex.printStackTrace();

            return pex.getMessage();
        } catch (TransformerConfigurationException tcx) {
            tcx.printStackTrace();

            return tcx.getMessage();
        } catch (TransformerException tex) {
            tex.printStackTrace();

            return tex.getMessage();
        } catch (FinderException fex) {
            fex.printStackTrace();

            return fex.getMessage();
        } catch (IOException iox) {
            iox.printStackTrace();

            return iox.getMessage();
        } catch (NamingException nex) {
            nex.printStackTrace();

            return nex.getMessage();
        }

        return null;
    }

    /**
     * imports all Acls of a Realm from xml-file
     *
     * @param realm real for which entities we read
     * @param filename filename, where the xml-data is stored
     * @return AclImportVO with all Acl-Data
     * @throws SAXException
     */
    public AclImportVO importAclsFile(String realm, String filename) throws SAXException {
        // read File
        File file = new File(filename);
        XMLFileLoader loader = new XMLFileLoader(file);

        // parse data
        AclParser parser = new AclParser(loader.getDocument());

        return parser.getAclImportVO();
    }
}
