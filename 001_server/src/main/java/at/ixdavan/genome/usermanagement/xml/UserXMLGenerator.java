/*
 * Builds a DOM document rooted at simple-usermanagement describing organizations and users with
 * their credentials, memberships and resource roles. The constructor appends a general-properties
 * block with a fixed version, then one organization element per InstitutVO, then one user element
 * per PwdUserVO; getDocument hands out the result. Users refer to organizations only by the id
 * text that both sections take from InstitutVO.getId().
 */
package at.ixdavan.genome.usermanagement.xml;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO;
import at.ixdavan.genome.usermanagement.server.user.VO.PwdUserVO;

import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

public class UserXMLGenerator {

	/**
	 * Set by the constructor and returned unchanged by getDocument.
	 */
	private Document newDoc = null;

	/**
	 * Creates a document.
	 * @param users PwdUserVO
	 * @param institutes InstitutVO
	 * @throws ParserConfigurationException
	 */
	public UserXMLGenerator(Vector users, Vector institutes) throws ParserConfigurationException {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		factory.setValidating(true);

		DOMImplementation implement = builder.getDOMImplementation();
		DocumentType docType = implement.createDocumentType("simple-usermanagement",
				"ID", "simple-usermanagement.dtd");
		newDoc = implement.createDocument("", "simple-usermanagement", docType);

		// General-properties
		Element generalProperties = newDoc.createElement("general-properties");
		Element version = newDoc.createElement("version");
		// The version text is fixed at 1.0 whatever the input.
		version.appendChild(newDoc.createTextNode("1.0"));
		generalProperties.appendChild(version);
		newDoc.getDocumentElement().appendChild(generalProperties);

		//Organisations

		Element organizations = newDoc.createElement("organizations");
		// institutes must contain only InstitutVO objects, and each getId() must be non-null
		// because toString() is called on it.
		for (int i = 0; i != institutes.size(); i++) {
			Element organization = newDoc.createElement("organization");
			InstitutVO instVO = (InstitutVO)institutes.get(i);

			Element organizationName = newDoc.createElement("organizationname");
			organizationName.appendChild(newDoc.createTextNode(instVO.getName()));
			organization.appendChild(organizationName);

			Element organizationId = newDoc.createElement("organizationid");
			// The same id text is reused inside each user's userorganizationids, which is how a
			// user is linked to an organization entry.
			organizationId.appendChild(newDoc.createTextNode(instVO.getId().toString()));
			organization.appendChild(organizationId);

			organizations.appendChild(organization);
		}
		newDoc.getDocumentElement().appendChild(organizations);

		//users

		Element usersElement = newDoc.createElement("users");
		// Children of each user appear in append order: username, firstname, lastname, email,
		// description, password, aastoken, userid, userorganizationids, roles; moving a statement
		// reorders the output.
		for (int i = 0; i != users.size(); i++) {
			PwdUserVO vo = (PwdUserVO) users.get(i);
			Element user = newDoc.createElement("user");

			Element name = newDoc.createElement("username");
			name.appendChild(newDoc.createTextNode(vo.getName()));
			user.appendChild(name);

			Element firstname = newDoc.createElement("firstname");
			firstname.appendChild(newDoc.createTextNode(vo.getFirstName()));
			user.appendChild(firstname);

			Element lastname = newDoc.createElement("lastname");
			lastname.appendChild(newDoc.createTextNode(vo.getLastName()));
			user.appendChild(lastname);

			Element email = newDoc.createElement("email");
			email.appendChild(newDoc.createTextNode(vo.getEMail()));
			user.appendChild(email);

			Element descr = newDoc.createElement("description");
			descr.appendChild(newDoc.createTextNode(vo.getDescription()));
			user.appendChild(descr);

			Element pwd = newDoc.createElement("password");
			// Writes the stored value from getPasswordHash, not a clear-text password.
			pwd.appendChild(newDoc.createTextNode(vo.getPasswordHash()));
			user.appendChild(pwd);

			// aastoken is always written empty; no value from the user is placed in it.
			Element token = newDoc.createElement("aastoken");
			user.appendChild(token);

			// The user is attached to usersElement before its remaining children are added; DOM
			// nodes are live, so the later appends still end up inside this user.
			usersElement.appendChild(user);

			Element id = newDoc.createElement("userid");
			id.appendChild(newDoc.createTextNode(vo.getId().toString()));
			user.appendChild(id);

			//userorganizationids
			Vector userInstitutes = vo.getInstitutes();
			Element organizationIds = newDoc.createElement("userorganizationids");
			// One organizationid per institute in the user's list; an empty list yields an empty
			// userorganizationids element.
			for(int j=0; j!=userInstitutes.size();j++) {
				Element organizationId = newDoc.createElement("organizationid");
				organizationId.appendChild(newDoc.createTextNode(((InstitutVO)userInstitutes.get(j)).getId().toString()));
				organizationIds.appendChild(organizationId);
			}
			user.appendChild(organizationIds);

			//roles
			Vector acls = vo.getAcls();
			Element roles = newDoc.createElement("roles");
			// Each RightOfResourceVO becomes one role. Its realm and resource come from the object
			// returned by getResource, and its acl attribute holds the string from
			// getAllAccessLevel.
			for(int j=0; j!=acls.size();j++) {
				Element role = newDoc.createElement("role");
				RightOfResourceVO resVO = (RightOfResourceVO)acls.get(j);
				role.setAttribute("realm",resVO.getResource().getRealm());
				role.setAttribute("resource",resVO.getResource().getResourceKey());
				role.setAttribute("acl",resVO.getAllAccessLevel());
				roles.appendChild(role);
			}
			user.appendChild(roles);
		}

		// The users section is attached last, after general-properties and organizations.
		newDoc.getDocumentElement().appendChild(usersElement);
	}

	/**
	 *
	 * @return Document
	 */
	public Document getDocument() {
		return newDoc;
	}

}
