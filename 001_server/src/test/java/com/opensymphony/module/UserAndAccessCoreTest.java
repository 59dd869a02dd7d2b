/*
 * Tests the user and access modules directly, through the UserManager and AccessManager singletons
 * and local homes rather than the remote management beans. One test follows a user through
 * password checks, a stored full name and a group membership added and removed; the other
 * registers a realm with its providers and checks access levels granted to a user and through a
 * group.
 */
package com.opensymphony.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;

import com.opensymphony.module.access.AccessManager;
import com.opensymphony.module.access.DuplicateKeyException;
import com.opensymphony.module.access.NotFoundException;
import com.opensymphony.module.access.provider.ejb.application.OsApplicationsHome;
import com.opensymphony.module.propertyset.ejb.types.StringEntityHome;
import com.opensymphony.module.user.DuplicateEntityException;
import com.opensymphony.module.user.Group;
import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;

import org.junit.jupiter.api.Test;

import server.ServerTestSupport;

class UserAndAccessCoreTest extends ServerTestSupport {

	@Test
	void aUserKeepsPasswordGroupsAndProperties() throws Exception {
		UserManager users = UserManager.getInstance();
		User alice = users.createUser("core_alice");
		alice.setPassword("Secret12");
		alice.setFullName("Alice Core");
		assertTrue(users.getUser("core_alice").authenticate("Secret12"));
		// Password checks are case-sensitive.
		assertFalse(users.getUser("core_alice").authenticate("secret12"));
		assertThrows(DuplicateEntityException.class, () -> users.createUser("core_alice"));
		assertEquals("Alice Core", users.getUser("core_alice").getFullName());
		// The full name is kept as a string property, so a StringEntity row with that value must
		// exist.
		assertNotNull(localHome("StringEntity", StringEntityHome.class).findByValue("Alice Core"));

		Group staff = users.createGroup("core_staff");
		staff.addUser(alice);
		// Membership shows from both sides: the user's groups list the group and the group counts
		// one user.
		assertEquals("core_staff", ((SmallGroupVO) alice.getGroups().get(0)).getName());
		assertEquals(1, staff.getUsers().size());
		alice.removeFromGroup(staff);
		assertTrue(alice.getGroups().isEmpty());
	}

	@Test
	void aRealmGivesAccessLevelsToUsersAndGroups() throws Exception {
		localHome("OsApplications", OsApplicationsHome.class).create("coreRealm",
				"com.opensymphony.module.access.provider.ejb.EJBResourceProvider",
				"com.opensymphony.module.access.provider.osuser.OSUserUserProvider", "Resource", "Acl");
		// Restarting after the realm row exists lets the instance fetched next load that realm.
		AccessManager.restart();
		AccessManager access = AccessManager.getInstance();
		UserManager users = UserManager.getInstance();
		User bob = users.createUser("core_bob");
		User carl = users.createUser("core_carl");
		users.createGroup("core_readers").addUser(carl);

		access.createResource("coreRealm", "reports", "monthly reports", "read,write");
		access.createUserAccessLevel("coreRealm", "core_bob", "reports", "read,write");
		access.createGroupAccessLevel("coreRealm", "core_readers", "reports", "read");

		assertTrue(access.userHasAccessLevel("coreRealm", "core_bob", "reports", "write"));
		// carl has no ACL of his own; read reaches him through core_readers, while write, granted
		// only by bob's user ACL, does not.
		assertTrue(access.userHasAccessLevel("coreRealm", "core_carl", "reports", "read"));
		assertFalse(access.userHasAccessLevel("coreRealm", "core_carl", "reports", "write"));
		assertThrows(DuplicateKeyException.class,
				() -> access.createUserAccessLevel("coreRealm", "core_bob", "reports", "read"));
		assertThrows(NotFoundException.class,
				() -> access.userHasAccessLevel("noRealm", "core_bob", "reports", "read"));
		// Two ACLs in the realm, the user one of core_bob and the group one of core_readers; the
		// refused duplicate added none.
		assertEquals(2, access.getAcls("coreRealm").size());
		bob.remove();
	}
}
