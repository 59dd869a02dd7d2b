/*
 * Drives the GroupManagement and ApplicationManager beans through their remote homes, with
 * AclManager, ResourceManager, UserManagement and AuthenticationManager for setup and
 * cross-checks, and local homes for rows a client cannot make. connect creates five users shared
 * by all tests; groups and realms are made inside each test, and several tests reuse appRealm,
 * app_anna and app_bert. The tests cover groups and members, what deleting a group or an
 * application removes, user, group and shared-group entries of a realm, admins direct and by
 * group, authentication rules, the application password and the login log.
 */
package server.Management.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.admin.VO.AdminVO;
import at.ixdavan.genome.usermanagement.server.admin.VO.AdminsgroupVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.logging.VO.LoggingVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import com.opensymphony.module.access.provider.ejb.OsLoggingHome;
import com.opensymphony.module.access.provider.ejb.admin.OsLastloginHome;
import com.opensymphony.module.user.DuplicateEntityException;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.ServerTestSupport;
import server.Management.acl.AclManager;
import server.Management.acl.AclManagerHome;
import server.Management.group.GroupManagement;
import server.Management.group.GroupManagementHome;
import server.Management.resource.ResourceManager;
import server.Management.resource.ResourceManagerHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.Management.util.ServerConstants;
import server.security.AuthenticationManagerHome;

/** The calls of GroupManagement and ApplicationManager through the remote homes. */
class ApplicationAndGroupJobsTest extends ServerTestSupport {

	/**
	 * A well-formed rule document, used both to set a rule and to compare it byte for byte.
	 */
	static final byte[] RULE = "<Authentication><Password/></Authentication>".getBytes();
	/**
	 * Remote stubs shared by all tests and set once in connect.
	 */
	static ApplicationManager apps;
	static GroupManagement groups;
	static UserManagement users;
	static AclManager acls;

	@BeforeAll
	static void connect() throws Exception {
		// createUser expects the password encrypted with the key the handshake for appRealm gives.
		DesEncrypter crypt = new DesEncrypter(handshake("appRealm"));
		users = remoteHome("UserManagement", UserManagementHome.class).create();
		for (String name : new String[] { "app_anna", "app_bert", "app_carl", "app_dora", "app_eva" }) {
			users.createUser(name, name, crypt.encrypt("Start#123"), true, ServerConstants.PERIODE_MONTHLY);
		}
		groups = remoteHome("GroupManagement", GroupManagementHome.class).create();
		apps = remoteHome("ApplicationManager", ApplicationManagerHome.class).create();
		acls = remoteHome("AclManager", AclManagerHome.class).create();
	}

	/** The names of users, groups or admins, sorted. */
	static List names(Vector<?> items) {
		// Anything neither a UserVO nor a SmallGroupVO is taken for an AdminVO; another type would
		// fail the cast.
		return items.stream().map(i -> i instanceof UserVO ? ((UserVO) i).getName() : i instanceof SmallGroupVO
				? ((SmallGroupVO) i).getName() : ((AdminVO) i).getUsername()).sorted().collect(Collectors.toList());
	}

	@Test
	void groupsAndTheirMembers() throws Exception {
		assertTrue(groups.createGroup("app_red"));
		assertTrue(groups.createGroup("app_blue"));
		// A duplicate group name is reported by an exception through the remote call, a blank name
		// by false.
		assertThrows(DuplicateEntityException.class, () -> groups.createGroup("app_red"));
		assertFalse(groups.createGroup(" "));
		assertTrue(groups.addUserToGroup("app_anna", "app_red"));
		assertTrue(groups.addUserToGroup("app_bert", "app_red"));
		assertTrue(groups.addUserToGroup("app_anna", "app_blue"));
		assertFalse(groups.addUserToGroup("app_nobody", "app_red"));
		assertTrue(names(groups.getAllGroups()).containsAll(List.of("app_blue", "app_red")));
		// Sorting makes the order independent of the server; anna is in both groups.
		assertEquals(List.of("app_blue", "app_red"), names(groups.getAllGroupsOfUser("app_anna")));
		assertEquals(List.of("app_anna", "app_bert"), names(groups.getAllUsersOfGroup("app_red")));
		assertTrue(groups.deleteUserFromGroup("app_bert", "app_red"));
		assertEquals(List.of("app_anna"), names(groups.getAllUsersOfGroup("app_red")));

		assertTrue(apps.addGroupToApplication("appRealm", "app_red"));
		// Adding the group to appRealm enables it there at once.
		assertEquals("[appRealm]", groups.getApplicationsGroupIsEnabled("app_red").toString());
		assertTrue(groups.getGroup("app_red", "appRealm").isActiveInRealm("appRealm"));
	}

	@Test
	void deleteGroupTakesItsRealmRowsAdminRowsAndAcls() throws Exception {
		groups.createGroup("app_gone");
		groups.addUserToGroup("app_anna", "app_gone");
		apps.addGroupToApplication("appRealm", "app_gone");
		groups.setGrouptoAdminstrator("app_gone", "appRealm");
		acls.createAcl("appRealm", "app_key", null, "app_gone", "read");
		// Deleting the group must also remove its membership, realm row, admin row and ACL, as the
		// checks below show.
		assertTrue(groups.deleteGroup("app_gone"));
		assertFalse(names(groups.getAllGroupsOfUser("app_anna")).contains("app_gone"));
		assertEquals(0, groups.getApplicationsGroupIsEnabled("app_gone").size());
		assertFalse(groups.isGroupAdmin("app_gone", "appRealm"));
		assertEquals(0, acls.getAllAclOfRealmOfGroup("appRealm", "app_gone").size());
		// Deleting a group that is already gone still answers true.
		assertTrue(groups.deleteGroup("app_gone"));
	}

	@Test
	void applicationsAreAddedListedAndDeletedWithAllTheirRows() throws Exception {
		ResourceManager resources = remoteHome("ResourceManager", ResourceManagerHome.class).create();
		// Using the resource bean before appGone exists checks that it learns of realms added
		// later.
		resources.getAllResources();
		assertTrue(apps.addApplication("appGone"));
		assertFalse(apps.addApplication("appGone"));
		String all = apps.getAllApplications().toString();
		// The listing is one string; appGone must be in it and come before appRealm, as name order
		// puts it.
		assertTrue(all.indexOf("appGone") > 0 && all.indexOf("appGone") < all.indexOf("appRealm"), all);
		// the new realm is known at once, also to beans made before it
		groups.createGroup("app_gone_grp");
		assertTrue(resources.createResource("appGone", "app_key", "Key", "read,write"));
		assertTrue(acls.createAcl("appGone", "app_key", "app_anna", null, "read").toString().startsWith("ok"));
		assertTrue(apps.setNewApplicationPassword("appGone"));
		assertTrue(apps.addUserToApplication("appGone", "app_anna"));
		assertTrue(apps.addGroupToApplication("appGone", "app_gone_grp"));
		assertTrue(apps.setAuthenticationRule("appGone", RULE));
		assertTrue(apps.setAdminForRealm("appGone", "app_bert"));
		assertTrue(groups.setGrouptoAdminstrator("app_gone_grp", "appGone"));

		// Deleting the application takes its rule, admins, admin groups and group rows with it,
		// and its resources, ACLs, users and password, as the re-added realm shows.
		assertTrue(apps.deleteApplication("appGone"));
		assertFalse(apps.getAllApplications().toString().contains("appGone"));
		assertNull(apps.getAuthenticationRule("appGone"));
		assertEquals(0, apps.getAdminOfRealm("appGone").size() + apps.getAdmingroup("appGone").size());
		assertEquals(0, groups.getApplicationsGroupIsEnabled("app_gone_grp").size());
		// a realm of the same name starts empty
		assertTrue(apps.addApplication("appGone"));
		assertEquals(0, resources.getResourcesOfApplication("appGone").size() + acls.getAllAclOfRealm("appGone").size()
				+ apps.getAllUsersEnabledInApplication("appGone", true).size());
		// The password set before deletion did not survive it.
		assertNull(apps.getApplicationPassword("appGone"));
	}

	@Test
	void usersInAnApplication() throws Exception {
		assertTrue(apps.addUserToApplication("appRealm", "app_anna"));
		assertTrue(apps.addUserToApplication("appRealm", "app_bert"));
		assertFalse(apps.addUserToApplication("appRealm", "app_nobody"));
		// users globally disabled for application logins are listed only when asked for
		users.setStatusOfUserForApplicationLogin("app_dora", false);
		assertTrue(apps.addUserToApplication("appRealm", "app_dora"));
		// With false, dora stays out; carl and eva were never added to appRealm.
		assertEquals(List.of("app_anna", "app_bert"), names(apps.getAllUsersEnabledInApplication("appRealm", false)));
		assertTrue(names(apps.getAllUsersEnabledInApplication("appRealm", true)).contains("app_dora"));
		groups.createGroup("app_team");
		groups.addUserToGroup("app_eva", "app_team");
		apps.addGroupToApplication("appRealm", "app_team");
		// eva has no user row in appRealm and is listed through app_team.
		assertTrue(names(apps.getAllUsersOfApplicationWithGroups("appRealm", false)).containsAll(List.of("app_bert", "app_eva")));

		assertTrue(apps.disableUserInApplication("app_bert", "appRealm"));
		assertTrue(apps.enableUserInApplication("app_bert", "appRealm"));
		// enabling needs the user in the application; disabling puts it there disabled
		assertFalse(apps.enableUserInApplication("app_carl", "appRealm"));
		assertFalse(apps.disableUserInApplication("app_carl", "appRealm"));
		// The disabled entry left for carl keeps him out of the application.
		assertFalse(remoteHome("AuthenticationManager", AuthenticationManagerHome.class).create()
				.isUserallowedInApplication("app_carl", "appRealm"));
		// a user who logged in to the application is only disabled there
		localHome("OsLastlogin", OsLastloginHome.class).create("app_bert").setApplication("appRealm");
		// The call answers false for bert, whose entry stays.
		assertFalse(apps.deleteUserInApplication("appRealm", "app_bert"));
		assertTrue(apps.deleteUserInApplication("appRealm", "app_anna"));
		// Disabled entries still count here: bert and carl are listed, anna is gone and dora stays
		// out under false.
		assertEquals(List.of("app_bert", "app_carl"), names(apps.getAllUsersEnabledInApplication("appRealm", false)));
		// deleteUserInRealmEntry removes bert's row despite his login record.
		assertTrue(apps.deleteUserInRealmEntry("app_bert", "appRealm"));
		assertEquals(List.of("app_carl"), names(apps.getAllUsersEnabledInApplication("appRealm", false)));
	}

	@Test
	void groupsAndSharedGroupsInAnApplication() throws Exception {
		groups.createGroup("app_green");
		assertTrue(apps.addGroupToApplication("appRealm", "app_green"));
		assertFalse(apps.addGroupToApplication("appRealm", "app_none"));
		assertTrue(names(apps.getAllGroupsEnabledInApplication("appRealm")).contains("app_green"));
		assertTrue(apps.disableGroupInApplication("app_green", "appRealm"));
		// The group stays in the realm while disabled; only its active flag changes.
		assertFalse(groups.getGroup("app_green", "appRealm").isActiveInRealm("appRealm"));
		assertTrue(apps.enableGroupInApplication("app_green", "appRealm"));
		assertTrue(groups.getGroup("app_green", "appRealm").isActiveInRealm("appRealm"));
		assertTrue(apps.deleteGroupInApplication("appRealm", "app_green"));
		assertFalse(names(apps.getAllGroupsEnabledInApplication("appRealm")).contains("app_green"));

		assertTrue(apps.addSharedGroupToApplication("appRealm", "app_green"));
		// A group already shared with the realm is refused a second time.
		assertFalse(apps.addSharedGroupToApplication("appRealm", "app_green"));
		assertEquals(List.of("app_green"), names(apps.getSharedGroupsOfApplication("appRealm")));
		assertTrue(apps.removeSharedGroupFromApplication("appRealm", "app_green"));
		assertEquals(0, apps.getSharedGroupsOfApplication("appRealm").size());
	}

	@Test
	void adminsOfAnApplicationDirectAndByGroup() throws Exception {
		apps.addApplication("appAdm");
		groups.createGroup("app_admins");
		groups.createGroup("app_staff");
		groups.addUserToGroup("app_carl", "app_admins");
		apps.addGroupToApplication("appAdm", "app_staff");
		apps.addSharedGroupToApplication("appAdm", "app_admins");
		assertTrue(apps.setAdminForRealm("appAdm", "app_anna"));
		// An empty user name is refused.
		assertFalse(apps.setAdminForRealm("appAdm", ""));
		assertEquals(List.of("app_anna"), names(apps.getAdminOfRealm("appAdm")));
		// carl's group app_admins is not yet an admin group, so he is no admin.
		assertFalse(apps.isAdminOfRealm("appAdm", "app_carl"));
		// As realm admin, anna administers app_staff, a group of appAdm, but not app_admins, which
		// is only shared with it.
		assertTrue(groups.isUserAdminOfGroup("app_anna", "app_staff"));
		assertFalse(groups.isUserAdminOfGroup("app_anna", "app_admins"));

		assertTrue(groups.setGrouptoAdminstrator("app_admins", "appAdm"));
		// Setting the same admin group twice answers true again and still leaves one admin-group
		// row.
		assertTrue(groups.setGrouptoAdminstrator("app_admins", "appAdm"));
		assertTrue(groups.isGroupAdmin("app_admins", "appAdm"));
		// carl is now admin of appAdm through his group.
		assertTrue(apps.isAdminOfRealm("appAdm", "app_carl"));
		assertEquals("app_admins", ((AdminsgroupVO) apps.getAdmingroup("appAdm").get(0)).getGroupname());
		assertEquals(1, apps.getAdmingroup("appAdm").size());
		assertEquals("[appAdm]", apps.getApplicationsWhereUserIsAdmin("app_anna").toString());
		assertEquals(List.of("app_staff"), names(apps.getGroupsWhereUserIsAmin("app_anna", false)));
		// With true the shared group app_admins is listed too.
		assertEquals(List.of("app_admins", "app_staff"), names(apps.getGroupsWhereUserIsAmin("app_anna", true)));

		assertTrue(groups.unsetGrouptoAdminstrator("app_admins", "appAdm"));
		// Unsetting a second time finds nothing and answers false.
		assertFalse(groups.unsetGrouptoAdminstrator("app_admins", "appAdm"));
		assertFalse(apps.isAdminOfRealm("appAdm", "app_carl"));
		assertTrue(apps.deleteAdminOfRealm("appAdm", "app_anna"));
		assertFalse(apps.isAdminOfRealm("appAdm", "app_anna"));
	}

	@Test
	void authenticationRules() throws Exception {
		apps.addApplication("appRules");
		// A rule that is not well-formed XML is refused.
		assertFalse(apps.setAuthenticationRule("appRules", "<Authentication>".getBytes()));
		assertTrue(apps.setAuthenticationRule("appRules", "<Authentication/>".getBytes()));
		assertTrue(apps.setAuthenticationRule("appRules", RULE));
		assertArrayEquals(RULE, apps.getAuthenticationRule("appRules"));
		// The same rule also comes back as a string.
		assertEquals(new String(RULE), apps.getDefaultRuleset("appRules"));
		assertTrue(apps.deleteDefaultRuleset("appRules"));
		// Nothing left to delete, so false.
		assertFalse(apps.deleteDefaultRuleset("appRules"));
		assertNull(apps.getAuthenticationRule("appRules"));
	}

	@Test
	void applicationPasswordOfSixtyLetters() throws Exception {
		apps.addApplication("appPwd");
		assertTrue(apps.setNewApplicationPassword("appPwd"));
		String first = apps.getApplicationPassword("appPwd").getPasswordHash();
		// A new password is 60 letters, upper and lower case, with no digits.
		assertTrue(first.matches("[A-Za-z]{60}"), first);
		// an existing password is never replaced by a new one, nor by a shorter one
		assertFalse(apps.setNewApplicationPassword("appPwd"));
		assertFalse(apps.editApplicationPassword("appPwd", "x".repeat(59)));
		assertEquals(first, apps.getApplicationPassword("appPwd").getPasswordHash());
		// A 60-letter value is taken as the new password.
		apps.editApplicationPassword("appPwd", "Ab".repeat(30));
		assertEquals("Ab".repeat(30), apps.getApplicationPassword("appPwd").getPasswordHash());
		assertTrue(apps.deleteApplicationPassword("appPwd"));
		assertNull(apps.getApplicationPassword("appPwd"));
		// Deleting again finds no password and answers false.
		assertFalse(apps.deleteApplicationPassword("appPwd"));
	}

	@Test
	void loginLog() throws Exception {
		OsLoggingHome log = localHome("OsLogging", OsLoggingHome.class);
		long now = System.currentTimeMillis();
		// Records of anna in appLog at 1000 and 2000, bert in appLog at 3000 and anna in appOther
		// at 4000; only the one at 1000 has a time ahead of now.
		log.create("app_anna", "appLog", 1000L, 1L, "ok", now + 600000, null, null);
		log.create("app_anna", "appLog", 2000L, 0L, "wrong password", 0L, null, null);
		log.create("app_bert", "appLog", 3000L, 1L, "ok", now - 1, null, null);
		log.create("app_anna", "appOther", 4000L, 1L, "ok", now - 1, null, null);
		// Either filter may be null: anna has three records across realms, appLog three across
		// users, and both together give two.
		assertEquals(3, apps.getLoggingInformation("app_anna", null).size());
		assertEquals(3, apps.getLoggingInformation(null, "appLog").size());
		assertEquals(2, apps.getLoggingInformation("app_anna", "appLog").size());
		String dated = "";
		// Between 500 and 4500 anna has the appLog records at 1000 and 2000; bert's at 3000
		// belongs to another user.
		for (Object row : apps.getLoggingInfoDates("appLog", "app_anna", 500L, 4500L))
			dated += ((LoggingVO) row).getUsername() + "@" + ((LoggingVO) row).getRealm() + " ";
		assertEquals("app_anna@appLog app_anna@appLog ", dated);
		// records that equal each other by their date to the second and their success label hash alike
		LoggingVO closed = new LoggingVO(1L, "app_anna", "appLog", 1000L, 2L, "ok", null, null);
		LoggingVO alike = new LoggingVO(1L, "app_anna", "appLog", 1500L, 5L, "ok", null, null);
		assertEquals(closed, alike);
		assertEquals(closed.hashCode(), alike.hashCode());
		// state false takes the failed logins only; a session still running stays
		assertTrue(apps.deleteLogging("appLog", "app_anna", false));
		// The failed record at 2000 is gone; the successful one at 1000 stays.
		assertEquals(1, apps.getLoggingInformation("app_anna", "appLog").size());
		assertTrue(apps.deleteLoggingOfApplication("appLog"));
		// Of appLog only anna's record at 1000, whose time lies ahead of now, is left; bert's is
		// gone.
		assertEquals("app_anna", ((LoggingVO) apps.getLoggingInformation(null, "appLog").get(0)).getUsername());
		assertEquals(1, apps.getLoggingInformation(null, "appLog").size());
		// Removes anna's appOther record at 4000, inside the range, and leaves appLog alone.
		assertTrue(apps.deleteLoggingDate("appOther", "app_anna", 500L, 4500L));
		assertEquals(0, apps.getLoggingInformation(null, "appOther").size());
		assertEquals(1, apps.getLoggingInformation(null, "appLog").size());
	}
}
