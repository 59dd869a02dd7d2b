/*
 * Calls UserManagement through its remote home the way a client does: creating users with
 * passwords encrypted by the realm key, checking and changing passwords, reading, searching and
 * deleting users, and editing properties and login status. connect() runs the handshake for
 * userRealm and creates the session bean; the create helper and every test depend on both. The
 * tests share one server and database, so each works with its own user-name prefix.
 */
package server.Management.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.config.ConfigLoader;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.PwdUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import java.util.Vector;

import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriode;
import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriodeHome;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.ServerTestSupport;
import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.institut.InstitutManager;
import server.Management.institut.InstitutManagerHome;
import server.Management.util.ServerConstants;

/** The calls of UserManagement through the remote home, as a client makes them. */
class UserJobsTest extends ServerTestSupport {

	static UserManagement users;
	static DesEncrypter crypt;

	@BeforeAll
	static void connect() throws Exception {
		// The key from the handshake encrypts every password sent below.
		crypt = new DesEncrypter(handshake("userRealm"));
		users = remoteHome("UserManagement", UserManagementHome.class).create();
	}

	/**
	 * Creates a user with a monthly password period and fails the test unless the answer does not
	 * start with "error".
	 */
	static void create(String name, String password) throws Exception {
		MessageBean created = users.createUser(name, "Full " + name, crypt.encrypt(password), true,
				ServerConstants.PERIODE_MONTHLY);
		assertFalse(failed(created));
	}

	@Test
	void createCheckAndChangePasswords() throws Exception {
		create("pw_anna", "Start#123");
		// checkPassword takes the encrypted form, just as createUser does.
		assertTrue(users.checkPassword("pw_anna", crypt.encrypt("Start#123")));
		assertFalse(users.checkPassword("pw_anna", crypt.encrypt("Wrong#123")));

		// With strongPasswords set to "yes", a password that is too short, one with no digits, and
		// a name already taken are each refused.
		assertTrue(failed(users.createUser("pw_weak", "Weak", crypt.encrypt("short1!"), true,
				ServerConstants.PERIODE_MONTHLY)));
		assertTrue(failed(users.createUser("pw_weak", "Weak", crypt.encrypt("nodigits!!"), true,
				ServerConstants.PERIODE_MONTHLY)));
		assertTrue(failed(users.createUser("pw_anna", "Anna", crypt.encrypt("Other#123"), true,
				ServerConstants.PERIODE_MONTHLY)));

		// Succeeds, and the new password replaces the old one at once.
		assertFalse(failed(users.setPassword("pw_anna", crypt.encrypt("Next#1234"), ServerConstants.PERIODE_WEEKLY,
				true, false)));
		assertTrue(users.checkPassword("pw_anna", crypt.encrypt("Next#1234")));
		// the history keeps the last passwords: the first one is refused and nothing changes
		assertTrue(failed(users.setPassword("pw_anna", crypt.encrypt("Start#123"), ServerConstants.PERIODE_WEEKLY,
				true, false)));
		assertTrue(users.checkPassword("pw_anna", crypt.encrypt("Next#1234")));
		// A weak password is refused while strongPasswords is set.
		assertTrue(failed(users.setPassword("pw_anna", crypt.encrypt("weak"), ServerConstants.PERIODE_WEEKLY,
				true, false)));
		// without the strongPasswords setting a strong password is asked for, as createUser does
		ConfigLoader.getInstance().getProperties().remove("strongPasswords");
		try {
			assertTrue(failed(users.setPassword("pw_anna", crypt.encrypt("weak"), ServerConstants.PERIODE_WEEKLY,
					true, false)));
		} finally {
			// Runs even if the assertion fails, so the setting is back to "yes" for the other
			// tests.
			ConfigLoader.getInstance().getProperties().setProperty("strongPasswords", "yes");
		}

		// Flags the user so that the next login has to change the password.
		assertTrue(users.setUserChangePassword("pw_anna"));
		assertTrue(users.getUserVOExtended("pw_anna", true).isHasToChangePassword());
	}

	@Test
	void biyearlyPeriodOfNewUser() throws Exception {
		assertFalse(failed(users.createUser("pw_biy", "Biyearly", crypt.encrypt("Start#123"), true,
				ServerConstants.PERIODE_BI_YEARLY)));
		OsPasswordPeriode periode = localHome("OsPasswordPeriode", OsPasswordPeriodeHome.class).findByUsername("pw_biy");
		// The stored period ends 183 days after the password date: 183 × 86 400 000 = 15 811 200
		// 000 ms.
		assertEquals(183L * 24 * 3600 * 1000, periode.getPeriod() - periode.getPwdate());
		// The extended user shows the time left as text.
		assertEquals("will expire in 182.0 days !", users.getUserVOExtended("pw_biy", true).getTimeToChangePasswordInDays());
	}

	@Test
	void deletedUserLeavesAdditionalInstitutes() throws Exception {
		create("inst_del_admin", "Admin#1234");
		create("inst_del_user", "User#12345");
		InstitutManager institutes = remoteHome("InstitutManager", InstitutManagerHome.class).create();
		assertTrue(institutes.addNew("inst_Del", "Street 1", "Graz", "1", "del@localhost", "AT", "2"));
		Long institute = institutes.getByName("inst_Del").getId();
		assertTrue(institutes.addInstituteAdmin(institute, "inst_del_admin"));
		assertTrue(institutes.addUserToAdditionalInstitute("inst_del_user", institute));

		// Deleting a user also takes them out of the additional institute, so the institute has no
		// users left.
		assertTrue(users.deleteUser("inst_del_user"));
		assertEquals(0, institutes.getAllUsersOfInstitut(institute).size());
		// The admin's institute link survives the deletion of another member.
		assertEquals(1, users.getUsersExtWhereUserIsInstAdmin(users.getUserIDFromName("inst_del_admin")).size());
	}

	@Test
	void listReadSearchAndDelete() throws Exception {
		create("list_bert", "Bert#1234");
		create("list_cleo", "Cleo#1234");
		// A name of the form prj_…_u, the form project owner accounts take, is created like any
		// other user.
		create("prj_hidden_u", "Hidden#123");

		Vector all = users.getAllUsers();
		assertTrue(names(all).contains("list_bert"));
		assertTrue(names(all).contains("list_cleo"));
		// getAllUsers leaves out such names.
		assertFalse(names(all).contains("prj_hidden_u"));
		assertNotNull(users.getAllUsersExtended(true));

		UserVO bert = users.getUserVO("list_bert");
		assertEquals("list_bert", bert.getName());
		// The same user is reached by name, by id and through the extended forms.
		assertEquals(bert.getID(), users.getUserIDFromName("list_bert"));
		assertEquals("list_bert", users.getUserByID(bert.getID()).getName());
		assertEquals("list_bert", users.getUserByIDExtended(bert.getID()).getName());
		assertEquals("Full list_bert", users.getUserVOExtended("list_bert").getFullname());
		ApplicationManager applications = remoteHome("ApplicationManager", ApplicationManagerHome.class).create();
		// The regex searches below only find users that belong to the realm.
		assertTrue(applications.addUserToApplication("userRealm", "list_bert"));
		assertTrue(applications.addUserToApplication("userRealm", "list_cleo"));
		// "*" matches any run of characters; the first pattern matches list_bert's full name, the
		// second matches list_cleo's user name.
		assertEquals(1, users.findUserVOByRegEx("Full list_b*", "userRealm").size());
		assertEquals(1, users.findUserVOExtendedByRegEx("*_cleo", "userRealm").size());
		assertEquals("userRealm", ((ApplicationVO) users.getApplicationsForUser("list_bert").get(0)).getApplicationname());

		// A name that exists is reported as an error even when the full name and email differ.
		assertTrue(failed(users.existsUser("list_bert", "x", "y")));
		// An unknown name, full name and email give exactly this text.
		assertEquals("user is not in database", users.existsUser("list_dora", "Nobody", "nobody@localhost").toString());

		// Deleting "admin" answers false.
		assertFalse(users.deleteUser("admin"));
		assertTrue(users.deleteUser("list_cleo"));
		assertNull(users.getUserVO("list_cleo"));
		assertFalse(names(users.getAllUsers()).contains("list_cleo"));
		// With list_cleo deleted, only list_bert is still enabled in userRealm.
		assertEquals(1, applications.getAllUsersEnabledInApplication("userRealm", true).size());
	}

	@Test
	void profilePropertiesAndLoginStatus() throws Exception {
		create("prop_dora", "Dora#1234");
		assertTrue(users.addPropertyToUser("prop_dora", 5, "room", "B12"));
		assertTrue(users.getKeysOfUser("prop_dora").contains("room"));
		assertTrue(users.deleteProperty("prop_dora", "room", 5));
		assertFalse(users.getKeysOfUser("prop_dora").contains("room"));

		ExtendedUserVO dora = users.getUserVOExtended("prop_dora", true);
		dora.setEmail("dora@localhost");
		dora.setFullname("Dora Example");
		// The changed email and full name are written back and read again below.
		assertTrue(users.setUserVO(dora, true));
		assertEquals("dora@localhost", users.getUserVOExtended("prop_dora", true).getEmail());
		// existsUser matches on email and on full name, not just on the user name: the same email
		// gives the email message, and a different email with the same full name gives the
		// full-name message.
		assertTrue(users.existsUser("prop_doro", "Dora Example", "dora@localhost").toString()
				.contains("user with this email adress exists"));
		assertTrue(users.existsUser("prop_doro", "Dora Example", "other@localhost").toString()
				.contains("user with this fullname exists"));

		// Turning application login off and back on shows up in the extended user each time.
		assertTrue(users.setStatusOfUserForApplicationLogin("prop_dora", false));
		assertFalse(users.getUserVOExtended("prop_dora", true).isApplicationAuthenticationEnabled());
		assertTrue(users.setStatusOfUserForApplicationLogin("prop_dora", true));
		assertTrue(users.getUserVOExtended("prop_dora", true).isApplicationAuthenticationEnabled());

		boolean hashed = false;
		// The OR across all users makes the result independent of where prop_dora comes in the
		// list.
		for (Object user : users.getPwdUsers(new Vector(), false)) {
			hashed |= ((PwdUserVO) user).getName().equals("prop_dora") && ((PwdUserVO) user).getPasswordHash() != null;
		}
		assertTrue(hashed);
		assertNotNull(users.getUsersExtWhereUserIsInstAdmin(users.getUserIDFromName("prop_dora")));
	}

	/** The answers print as "error: ..." or "ok: ...". */
	static boolean failed(Object answer) {
		// Works for MessageBean answers and for anything else whose text starts the same way.
		return answer.toString().startsWith("error");
	}

	static Vector names(Vector users) {
		Vector names = new Vector();
		for (Object user : users) {
			names.add(((UserVO) user).getName());
		}
		return names;
	}
}
