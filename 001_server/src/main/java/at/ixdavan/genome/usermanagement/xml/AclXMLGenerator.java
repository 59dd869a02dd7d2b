/*
 * Builds a new DOM document in the AclExport layout from a realm name and Vectors of groups,
 * resources and ACL entries, the same layout AclParser reads back. The constructor does all the
 * work, appending Groups, Resources and Acls sections under the root in that order, and
 * getDocument returns the finished tree.
 */
package at.ixdavan.genome.usermanagement.xml;

import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

/**
 * Class to generate a new xml file from groups, resources and acls.
 */
public class AclXMLGenerator {

	/**
	 * Assigned in the constructor; after a successful construction getDocument returns this tree.
	 */
	private Document newDoc = null;
	/**
	 * The constructor creates the document.
	 * @param realm
	 * @param groups SmallGroupVO
	 * @param resources ResourceVO
	 * @param acls AclVO
	 * @throws ParserConfigurationException
	 */
	public AclXMLGenerator(String realm, Vector groups, Vector resources, Vector acls) throws ParserConfigurationException{

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		factory.setValidating(true);

		DOMImplementation implement =  builder.getDOMImplementation();
		// The doctype records AclExport as the root name and AclExport.dtd as its system id.
		DocumentType docType = implement.createDocumentType("AclExport","ID","AclExport.dtd");
		newDoc = implement.createDocument("","AclExport",docType);

		Element root = newDoc.getDocumentElement();

		// AclParser later uses this attribute's value as the realm for every group's active and
		// admin state.
		root.setAttribute("Applicationname", realm);
		
		//groups
		Element groupsElement = newDoc.createElement("Groups");
		// groups must hold only SmallGroupVO objects; any other type fails the cast with a
		// ClassCastException, and the same holds for the resource and ACL loops below.
		for(int i=0;i!=groups.size();i++){
			SmallGroupVO groupVO = (SmallGroupVO)groups.get(i);
			Element group = newDoc.createElement("Group");
			group.setAttribute("name", groupVO.getName());
			
			//active
			if(groupVO.isActiveInRealm(realm)) {
				// Both flags are always written as "true" or "false", which AclParser maps back
				// ignoring case.
				group.setAttribute("active", "true");
			} else {
				group.setAttribute("active", "false");
			}
			
			//admin
			Vector apps = groupVO.getRealmGroupIsAdmin();
			boolean isAdmin = false;
			// The group counts as admin if any entry of its admin list is an ApplicationVO whose
			// name equals realm, ignoring case; entries of another type fail the cast.
			for(int j=0; j!=apps.size();j++) {
				if(((ApplicationVO)apps.get(j)).getApplicationname().equalsIgnoreCase(realm)) {
					isAdmin = true;
				}
			}
			if(isAdmin) {
				group.setAttribute("admin", "true");
			} else {
				group.setAttribute("admin", "false");
			}
			
			
			
			groupsElement.appendChild(group);
		}
		newDoc.getDocumentElement().appendChild(groupsElement);

		
		//resources
		Element resourcesElement = newDoc.createElement("Resources");
		for(int i=0;i!=resources.size();i++){
			ResourceVO resourceVO = (ResourceVO)resources.get(i);
			Element resource = newDoc.createElement("Resource");
			resource.setAttribute("resourceKey", resourceVO.getResourceKey());
			resource.setAttribute("availableAccess", resourceVO.getAvailAccess());
			resource.setAttribute("description", resourceVO.getDescription());
			resourcesElement.appendChild(resource);	
		}
		newDoc.getDocumentElement().appendChild(resourcesElement);
		
		//acls
		Element aclsElement = newDoc.createElement("Acls");
		for(int i=0;i!=acls.size();i++){
			Element acl = newDoc.createElement("Acl");
			AclVO vo = (AclVO)acls.get(i);
			acl.setAttribute("groupId", vo.getGroupId());
			acl.setAttribute("resourceKey", vo.getResourceKey());
			acl.setAttribute("accessLevel", vo.getAccessLevel());
			aclsElement.appendChild(acl);
		}
		newDoc.getDocumentElement().appendChild(aclsElement);
	}

	public Document getDocument(){
		return newDoc;
	}
}
