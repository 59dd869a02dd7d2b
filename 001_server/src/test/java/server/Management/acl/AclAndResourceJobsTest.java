/*
 * Drives the AclManager and ResourceManager beans through their remote homes, the way a client
 * does, after connect has created two users and two groups and registered the realms the tests
 * use. Each test works in its own realm, so counts such as getAllAclOfRealm see only that test's
 * ACLs. createAcl replies with text that the tests match on its ok or error prefix, while the
 * other calls answer with booleans, null or value objects; lists go through sorted so the server's
 * order does not matter.
 */
package server.Management.acl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclImportVO;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import com.opensymphony.module.access.provider.ejb.AclEntity;

import java.io.File;
import java.util.Collection;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

import server.ServerTestSupport;
import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.group.GroupManagement;
import server.Management.group.GroupManagementHome;
import server.Management.resource.ResourceManager;
import server.Management.resource.ResourceManagerHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.Management.util.ServerConstants;

/** The calls of AclManager and ResourceManager through the remote homes, as a client makes them. */
class AclAndResourceJobsTest extends ServerTestSupport {

	/**
	 * Remote stubs shared by all tests, set once in connect.
	 */
	static AclManager acls;
	static ResourceManager resources;
	static ApplicationManager apps;
	static GroupManagement groups;

	@BeforeAll
	static void connect() throws Exception {
		// createUser takes the password encrypted, so it is encrypted with the key the handshake
		// for aclRealm returns, as a client would.
		DesEncrypter crypt = new DesEncrypter(handshake("aclRealm"));
		UserManagement users = remoteHome("UserManagement", UserManagementHome.class).create();
		users.createUser("acl_anna", "Anna", crypt.encrypt("Start#123"), true, ServerConstants.PERIODE_MONTHLY);
		users.createUser("acl_bert", "Bert", crypt.encrypt("Start#123"), true, ServerConstants.PERIODE_MONTHLY);
		groups = remoteHome("GroupManagement", GroupManagementHome.class).create();
		groups.createGroup("acl_red");
		groups.createGroup("acl_blue");
		acls = remoteHome("AclManager", AclManagerHome.class).create();
		resources = remoteHome("ResourceManager", ResourceManagerHome.class).create();
		apps = remoteHome("ApplicationManager", ApplicationManagerHome.class).create();
		// One realm for each test that needs its own, so one test's ACLs never show in another's
		// counts.
		for (String realm : new String[] { "aclRead", "aclRead2", "aclExp", "aclRes" }) {
			apps.addApplication(realm);
		}
	}

	static String create(String realm, String key, String user, String group, String level) throws Exception {
		return acls.createAcl(realm, key, user, group, level).toString();
	}

	/** The values of the items, sorted. */
	static String sorted(Collection<?> items, Function<Object, String> value) {
		return items.stream().map(value).sorted().collect(Collectors.toList()).toString();
	}

	@Test
	void createAclsGroupBeforeUser() throws Exception {
		// given both, the group gets the ACL and the user none
		assertTrue(create("aclRealm", "acl_doc", "acl_anna", "acl_red", "read").startsWith("ok: created Group-Acl"));
		// With both a user and a group given, only the group ACL is made, so anna still has none
		// of her own.
		assertNull(acls.getAclByRealmAndResourceKeyAndUser("aclRealm", "acl_doc", "acl_anna"));
		assertTrue(create("aclRealm", "acl_doc", "acl_anna", null, "write").startsWith("ok: created User-Acl"));
		// An empty group name counts as no group, and a second user ACL for the same key is
		// refused, keeping write from the step before.
		assertEquals("error: Acl exists already for realm aclRealm", create("aclRealm", "acl_doc", "acl_anna", "", "read"));
		assertEquals("write", acls.getAclByRealmAndResourceKeyAndUser("aclRealm", "acl_doc", "acl_anna").getAccessLevel());
		// a group's ACL is replaced
		assertTrue(create("aclRealm", "acl_doc", null, "acl_red", "read,write").startsWith("ok"));
		assertEquals("read,write", acls.getAclByRealmAndResourceKeyAndGroup("aclRealm", "acl_doc", "acl_red").getAccessLevel());
		// Two ACLs: the group one of acl_red and the user one of acl_anna.
		assertEquals(2, acls.getAllAclOfRealm("aclRealm").size());

		// Error texts are compared in full, trailing space included; a key of only a space counts
		// as zero length.
		assertEquals("error: user does not exists ", create("aclRealm", "acl_doc", "acl_nobody", null, "read"));
		assertEquals("error: group does not exists ", create("aclRealm", "acl_doc", null, "acl_none", "read"));
		assertEquals("error: groupname and username are null", create("aclRealm", "acl_doc", null, null, "read"));
		assertEquals("error: data has zero length", create("aclRealm", " ", "acl_anna", null, "read"));
	}

	@Test
	void readUpdateAndDeleteAcls() throws Exception {
		create("aclRead", "acl_wiki", null, "acl_blue", "read");
		create("aclRead", "acl_wiki", "acl_bert", null, "write");
		create("aclRead", "acl_rd", "acl_bert", null, "read");
		create("aclRead2", "acl_wiki", null, "acl_blue", "read");
		// Three, not four: the ACL made in aclRead2 belongs to another realm.
		assertEquals(3, acls.getAllAclOfRealm("aclRead").size());
		assertEquals(1, acls.getAllAclOfRealmOfGroup("aclRead", "acl_blue").size());
		// bert has the wiki and rd ACLs; the next check joins group id and user id, relying on the
		// unused one coming back as an empty string.
		assertEquals(2, acls.getAllAclOfRealmOfUser("aclRead", "acl_bert").size());
		// each ACL of the key once, with its own realm
		assertEquals("[aclRead acl_bert, aclRead acl_blue, aclRead2 acl_blue]", sorted(acls.getAllAclByResourcesKey("acl_wiki"),
				a -> ((AclVO) a).getRealm() + " " + ((AclVO) a).getGroupId() + ((AclVO) a).getUserId()));

		Long id = acls.getAclByRealmAndResourceKeyAndUser("aclRead", "acl_wiki", "acl_bert").getId();
		assertEquals("acl_bert", acls.getAclByID(id).getUserId());
		assertTrue(acls.updateAcl(id, "read"));
		assertEquals("read", acls.getAclByID(id).getAccessLevel());
		// A level of only a space is refused.
		assertFalse(acls.updateAcl(id, " "));

		assertTrue(acls.deleteAclOfUser("aclRead", "acl_rd", "acl_bert"));
		// Deleting what is already gone answers false rather than throwing.
		assertFalse(acls.deleteAclOfUser("aclRead", "acl_rd", "acl_bert"));
		assertTrue(acls.deleteAclOfGroup("aclRead", "acl_wiki", "acl_blue"));
		assertTrue(acls.deleteAclById(id));
		assertNull(acls.getAclByID(id));
		assertFalse(acls.deleteAclById(id));
		// Zero: of the three ACLs, bert's rd one, acl_blue's wiki one and, by id, bert's wiki one
		// have all been deleted.
		assertEquals(0, acls.getAllAclOfRealm("aclRead").size());
		// Deletes every ACL of the key in the realm at once, here acl_blue's.
		assertTrue(acls.deleteAclByRealmAndResourceKey("aclRead2", "acl_wiki"));
		assertEquals(0, acls.getAllAclOfRealm("aclRead2").size());
	}

	@Test
	void exportedFileReadsBackToTheSameAcls(@TempDir File dir) throws Exception {
		resources.createResource("aclExp", "acl_x1", "X one", "read,write");
		resources.createResource("aclExp", "acl_x2", "X two", "read");
		apps.addGroupToApplication("aclExp", "acl_red");
		apps.addGroupToApplication("aclExp", "acl_blue");
		// acl_blue is in the application but disabled and made its admin group, which the export
		// must carry over.
		apps.disableGroupInApplication("acl_blue", "aclExp");
		groups.setGrouptoAdminstrator("acl_blue", "aclExp");
		create("aclExp", "acl_x1", null, "acl_red", "read,write");
		create("aclExp", "acl_x2", null, "acl_blue", "read");
		// A user ACL, which the export leaves out; only group ACLs come back.
		create("aclExp", "acl_x1", "acl_anna", null, "read");

		String file = new File(dir, "acls.xml").getPath();
		// exportAcls answers null when it succeeds and a text when it fails.
		assertNull(acls.exportAcls("aclExp", file));
		AclImportVO read = acls.importAclsFile("aclExp", file);
		assertEquals("aclExp", read.getApplication().getApplicationname());
		// Compares group, key and level; the server's list is cut to rows with a group id, so
		// anna's user ACL drops out.
		Function<Object, String> acl = a -> ((AclVO) a).getGroupId() + " " + ((AclVO) a).getResourceKey() + " "
				+ ((AclVO) a).getAccessLevel();
		// the group ACLs of the realm, as the server holds them
		assertEquals(sorted(((Vector<?>) acls.getAllAclOfRealm("aclExp")).stream().filter(a -> ((AclVO) a).getGroupId().length() > 0)
				.collect(Collectors.toList()), acl), sorted(read.getAcls(), acl));
		assertEquals("[acl_blue acl_x2 read, acl_red acl_x1 read,write]", sorted(read.getAcls(), acl));
		// Each group comes back with its status in the realm and the realms where it is admin:
		// blue disabled and admin of aclExp, red active and admin of none.
		assertEquals("[acl_blue false [aclExp], acl_red true []]", sorted(read.getGroups(), g -> ((SmallGroupVO) g).getName()
				+ " " + ((SmallGroupVO) g).isActiveInRealm("aclExp") + " " + ((SmallGroupVO) g).getRealmGroupIsAdmin()));
		assertEquals("[acl_x1 read,write X one, acl_x2 read X two]", sorted(read.getResources(), r -> ((ResourceVO) r)
				.getResourceKey() + " " + ((ResourceVO) r).getAvailAccess() + " " + ((ResourceVO) r).getDescription()));

		// a folder that is not there, a realm that is not there, a group ACL of a group outside the
		// application and a missing file
		assertNotNull(acls.exportAcls("aclExp", new File(dir, "none/acls.xml").getPath()));
		assertEquals("realm not found: acl_nowhere", acls.exportAcls("acl_nowhere", file));
		apps.deleteGroupInApplication("aclExp", "acl_blue");
		assertNotNull(acls.exportAcls("aclExp", file));
		assertThrows(SAXException.class, () -> acls.importAclsFile("aclExp", new File(dir, "none.xml").getPath()));
	}

	@Test
	void resourcesAndTheirAccessLevels() throws Exception {
		assertTrue(resources.createResource("aclRes", "acl_r1", "Doc", "read,write"));
		assertTrue(resources.createResource("aclRes", "acl_r2", "Wiki", "read"));
		// A second resource with a key the realm already has is refused.
		assertFalse(resources.createResource("aclRes", "acl_r1", "Again", "read"));
		assertEquals("Doc", resources.getResourceByKeyAndRealm("aclRes", "acl_r1").getDescription());
		assertEquals("read,write", resources.getAccessLevelsFromResource("aclRes", "acl_r1"));
		assertEquals("[acl_r1, acl_r2]", sorted(resources.getResourcesOfApplication("aclRes"), r -> ((ResourceVO) r).getResourceKey()));
		// getAllResources spans every realm, so the count is taken after filtering on aclRes.
		assertEquals(2, resources.getAllResources().stream().filter(r -> ((ResourceVO) r).getRealm().equals("aclRes")).count());

		assertTrue(resources.updateResource("aclRes", "acl_r1", "Docs", "read"));
		assertEquals("Docs", resources.getResourceByKeyAndRealm("aclRes", "acl_r1").getDescription());
		assertEquals("read", resources.getAccessLevelsFromResource("aclRes", "acl_r1"));
		// Updating a key the realm does not have answers false.
		assertFalse(resources.updateResource("aclRes", "acl_none", "X", "read"));

		create("aclRes", "acl_r1", null, "acl_red", "read");
		create("aclRes", "acl_r1", "acl_bert", null, "read,write");
		// Both ACLs of the key come back, the group one and the user one, as AclEntity objects.
		assertEquals("[read, read,write]", sorted(resources.getAclFromResoucre("aclRes", "acl_r1"), a -> ((AclEntity) a).getAccessLevel()));

		assertTrue(resources.deleteResource("aclRes", "acl_r2"));
		assertFalse(resources.deleteResource("aclRes", "acl_r2"));
		assertNull(resources.getResourceByKeyAndRealm("aclRes", "acl_r2"));
	}
}
