/*
 * Turns a DOM document in the AclExport layout into one AclImportVO holding the application, its
 * groups, resources and ACL entries. All the work happens in the constructor. It reads the root's
 * Applicationname attribute, then hands the child lists of the Groups, Resources and Acls sections
 * to three private parsers, each returning a Vector of value objects. Element and attribute names
 * are compared without regard to case, and entries missing required attributes are dropped rather
 * than raising an error. The result is read afterwards through getAclImportVO.
 */
package at.ixdavan.genome.usermanagement.xml;

import at.ixdavan.genome.usermanagement.server.acl.VO.AclImportVO;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import server.Management.util.Constants;

public class AclParser {

    /**
     * Stays null unless the root is AclExport and carries an Applicationname attribute; it is set
     * once, at the end of the constructor.
     */
    private AclImportVO aclImportVO = null;

    /**
     * The AclExport file looks like:
     * <AclExport Applicationname="test">
     * <Groups>
     * <Group name="hase"/>
     * <Group name="affe"/>
     * </Groups>
     * <Resources>
     * <Resource description="not available" resourceKey="urn:yacg:arrayImport" availableAccess="Read"/>
     * <Resource description="not available" resourceKey="urn:yacg:expMgt" availableAccess="Write-Delete"/>
     * </Resources>
     * <Acls>
     * <Acl accessLevel="Read" groupId="hase" resourceKey="urn:yacg:arrayImport"/>
     * <Acl accessLevel="Write-Delete" groupId="affe" resourceKey="urn:yacg:expMgt"/>
     * </Acls>
     * </AclExport>
     *
     * @param doc
     */
    public AclParser(Document doc) {
        Element root = doc.getDocumentElement();

        ApplicationVO appVO = null;
        // The three Vectors start empty, so a document lacking a Groups, Resources or Acls section
        // still yields an import object with an empty list for that section.
        Vector groups = new Vector();
        Vector resources = new Vector();
        Vector acls = new Vector();

        // Any other root name, matched ignoring case, leaves aclImportVO null without throwing.
        if (root.getNodeName().equalsIgnoreCase("AclExport")) {
            //Application
            NamedNodeMap appAtts = root.getAttributes();
            Node appAtt = null;
            // If the attribute occurs under differently cased names, the last one in the attribute
            // map wins, since each match overwrites appVO.
            for (int i = 0; i != appAtts.getLength(); i++) {
                appAtt = appAtts.item(i);
                if (appAtt.getNodeName().equalsIgnoreCase("Applicationname")) {
                    appVO = new ApplicationVO(appAtt.getNodeValue());
                }
            }
            // Without an application name nothing else is parsed, because groups need it as the
            // realm their active and admin state is keyed by.
            if (appVO != null) {
                //Children
                NodeList appChildren = root.getChildNodes();
                Node appChild = null;
                // Only direct children of the root are examined. If a section name occurs twice,
                // the later section's list replaces the earlier one rather than being merged.
                // Whitespace text nodes fall through all three checks because their node name is
                // "#text".
                for (int i = 0; i != appChildren.getLength(); i++) {
                    appChild = appChildren.item(i);
                    if (appChild.getNodeName().equalsIgnoreCase("Groups")) {
                        groups = parseGroups(appChild.getChildNodes(), appVO.getApplicationname());
                    }
                    if (appChild.getNodeName().equalsIgnoreCase("Resources")) {
                        resources = parseResources(appChild.getChildNodes());
                    }
                    if (appChild.getNodeName().equalsIgnoreCase("Acls")) {
                        acls = parseAcls(appChild.getChildNodes());
                    }
                }
                aclImportVO = new AclImportVO(appVO, groups, resources, acls);
            }

        }

    }

    /**
     * Builds one SmallGroupVO per Group child that has a name attribute; realm is the application
     * name. Example: with realm test, <Group name="hase" admin="TRUE"/> gives group hase, set
     * inactive in test, with admin realms [test].
     */
    private Vector parseGroups(NodeList groupList, String realm) {
        Vector groups = new Vector();

        Node group = null;

        for (int i = 0; i != groupList.getLength(); i++) {
            group = groupList.item(i);
            if (group.getNodeName().equalsIgnoreCase("Group")) {
                NamedNodeMap atts = group.getAttributes();
                Node att = null;
                String name = null;
                boolean active = false;
                boolean isAdmin = false;
                for (int j = 0; j != atts.getLength(); j++) {
                    att = atts.item(j);
                    if (att.getNodeName().equalsIgnoreCase("name")) {
                        name = att.getNodeValue();
                    }
                    // Only the value "true", in any case, sets the flag; a missing attribute or
                    // any other value such as "yes" leaves it false.
                    if (att.getNodeName().equalsIgnoreCase("active") && att.getNodeValue().equalsIgnoreCase("true")) {
                        active = true;
                    }
                    if (att.getNodeName().equalsIgnoreCase("admin") && att.getNodeValue().equalsIgnoreCase("true")) {
                        isAdmin = true;
                    }
                }
                // A Group without a name attribute is skipped; an empty name still passes because
                // only null is checked.
                if (name != null) {
                    SmallGroupVO groupVO = new SmallGroupVO(name);
                    if(active) {
                        groupVO.setActive(realm, Constants.GROUP_IN_REALM_ACTIVE);
                    }else {
                        groupVO.setActive(realm, Constants.GROUP_IN_REALM_INACTIVE);
                    }
                    // setRealmGroupIsAdmin is called for every kept group, with an empty Vector
                    // when admin was not true.
                    Vector adminRealms = new Vector();
                    if(isAdmin) {
                        adminRealms.add(realm);
                    }
                    groupVO.setRealmGroupIsAdmin(adminRealms);
                    groups.add(groupVO);
                }
            }
        }

        return groups;
    }

    /**
     * Collects a ResourceVO for each Resource child that has both a non-empty resourceKey and a
     * non-empty availableAccess; description is optional and is passed on as null when absent.
     */
    private Vector parseResources(NodeList resourceList) {
        Vector resources = new Vector();
        Node resource = null;
        for (int i = 0; i != resourceList.getLength(); i++) {
            resource = resourceList.item(i);
            if (resource.getNodeName().equalsIgnoreCase("Resource")) {
                NamedNodeMap atts = resource.getAttributes();
                Node att = null;
                String key = null;
                String description = null;
                String availableAccess = null;
                for (int j = 0; j != atts.getLength(); j++) {
                    att = atts.item(j);
                    if (att.getNodeName().equalsIgnoreCase("resourceKey")) {
                        key = att.getNodeValue();
                    }
                    if (att.getNodeName().equalsIgnoreCase("description")) {
                        description = att.getNodeValue();
                    }
                    if (att.getNodeName().equalsIgnoreCase("availableAccess")) {
                        availableAccess = att.getNodeValue();
                    }
                }
                if (key != null && key.length() > 0 && availableAccess != null && availableAccess.length() > 0) {
                    ResourceVO resourceVO = new ResourceVO();
                    resourceVO.setResourceKey(key);
                    resourceVO.setAvailAccess(availableAccess);
                    resourceVO.setDescription(description);
                    resources.add(resourceVO);
                }
            }
        }
        return resources;
    }

    /**
     * Collects an AclVO for each Acl child. All of resourceKey, groupId and accessLevel must be
     * present and non-empty, otherwise the entry is silently dropped. Values are stored as given,
     * with no check that the group or resource key appears in the other sections.
     */
    private Vector parseAcls(NodeList aclList) {
        Vector acls = new Vector();
        Node acl = null;
        for (int i = 0; i != aclList.getLength(); i++) {
            acl = aclList.item(i);
            if (acl.getNodeName().equalsIgnoreCase("Acl")) {
                NamedNodeMap atts = acl.getAttributes();
                Node att = null;
                String key = null;
                String groupId = null;
                String accessLevel = null;
                for (int j = 0; j != atts.getLength(); j++) {
                    att = atts.item(j);
                    if (att.getNodeName().equalsIgnoreCase("accessLevel")) {
                        accessLevel = att.getNodeValue();
                    }
                    if (att.getNodeName().equalsIgnoreCase("groupId")) {
                        groupId = att.getNodeValue();
                    }
                    if (att.getNodeName().equalsIgnoreCase("resourceKey")) {
                        key = att.getNodeValue();
                    }
                }
                if (key != null && key.length() > 0 && accessLevel != null && accessLevel.length() > 0 && groupId != null && groupId.length() > 0) {
                    AclVO aclVO = new AclVO();
                    aclVO.setAccessLevel(accessLevel);
                    aclVO.setGroupId(groupId);
                    aclVO.setResourceKey(key);
                    acls.add(aclVO);
                }
            }
        }
        return acls;
    }

    /**
     * Null when the root was not AclExport or had no Applicationname attribute; otherwise the
     * object built during construction.
     */
    public AclImportVO getAclImportVO() {
        return aclImportVO;
    }
}
