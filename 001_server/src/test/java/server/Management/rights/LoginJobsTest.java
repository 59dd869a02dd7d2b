/*
 * Drives the login, session, rights and mail paths of the server through remote homes, as a client
 * would. Setup starts a GreenMail SMTP server on the port read from the server configuration. It
 * then runs a handshake for the shared DES key, creates four beans and stores a rule document for
 * the realm. Helpers create users whose properties match those rules and log them in with
 * encrypted passwords. The mail checks read every message GreenMail has received, so messages from
 * earlier tests stay visible, and each test looks only at addresses of its own users. The SAML
 * switch is reset in a finally block, but the last test replaces the static crypt with a new key.
 */
package server.Management.rights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.config.ConfigLoader;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.logging.VO.LoggingVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.xml.UserXMLGenerator;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriodeHome;

import java.io.StringWriter;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.ServerTestSupport;
import server.Management.acl.AclManager;
import server.Management.acl.AclManagerHome;
import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.group.GroupManagement;
import server.Management.group.GroupManagementHome;
import server.Management.institut.InstitutManager;
import server.Management.institut.InstitutManagerHome;
import server.Management.resource.ResourceManager;
import server.Management.resource.ResourceManagerHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.Management.util.ServerConstants;
import server.Management.util.XMLtoDOM;
import server.security.AuthenticationHandler;
import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

/**
 * Logins, sessions, rights and mails (lock-out, new password, expiry) through the remote
 * homes; the mails are caught by GreenMail on the relay port of UsermanagementEJB.properties.
 */
class LoginJobsTest extends ServerTestSupport {

	/**
	 * Application name used for most logins; RULES is stored as its rule document during setup.
	 */
	static final String REALM = "lg_realm";
	/**
	 * One day in milliseconds. It is a long, so products such as 30 * DAY = 2,592,000,000 are
	 * computed as long and do not overflow int.
	 */
	static final long DAY = 24L * 3600 * 1000;
	/** password, a string property that must differ from it, a boolean that must be set, a date ahead */
	static final String RULES = "<Authentication>"
			+ "<PasswordToken id=\"p\"><isEqual result=\"true\">password</isEqual></PasswordToken>"
			+ "<StringToken id=\"s\"><isEqual result=\"false\">fullName</isEqual></StringToken>"
			+ "<BooleanToken id=\"b\"><isEqual result=\"true\">active</isEqual></BooleanToken>"
			+ "<DateToken id=\"d\"><isGreater result=\"true\">validuntil</isGreater></DateToken></Authentication>";

	/**
	 * Started before the beans are created so that every mail the server sends is caught; stopped
	 * once after all tests.
	 */
	static GreenMail mail;
	/**
	 * Not final: the last test replaces it after a new handshake, so every later encrypt call uses
	 * the renewed key.
	 */
	static DesEncrypter crypt;
	static UserManagement users;
	static ApplicationManager apps;
	static RightsManagement rights;
	static AuthenticationManager auth;

	@BeforeAll
	static void connect() throws Exception {
		// The port comes from the same configuration the server uses for its mail relay, so the
		// server sends straight into this GreenMail instance on 127.0.0.1.
		mail = new GreenMail(new ServerSetup(Integer.parseInt(
				ConfigLoader.getInstance().getProperties().getProperty("mail.smtp.port")), "127.0.0.1", "smtp"));
		mail.start();
		crypt = new DesEncrypter(handshake(REALM));
		users = remoteHome("UserManagement", UserManagementHome.class).create();
		apps = remoteHome("ApplicationManager", ApplicationManagerHome.class).create();
		rights = remoteHome("RightsManagement", RightsManagementHome.class).create();
		auth = remoteHome("AuthenticationManager", AuthenticationManagerHome.class).create();
		// The rule XML is stored as raw bytes; each later login to REALM is checked against its
		// four tokens.
		assertTrue(apps.setAuthenticationRule(REALM, RULES.getBytes()));
	}

	@AfterAll
	static void stopMail() {
		mail.stop();
	}

	/** A user of REALM with the given full name; active and valid for the given days unless null. */
	static void user(String name, String fullname, Boolean active, Integer validDays) throws Exception {
		// A user is created only if absent, so a name can be reused without a failing duplicate
		// create; the password is always pw(name).
		if (users.getUserVO(name) == null) {
			assertEquals("ok", users.createUser(name, fullname, crypt.encrypt(pw(name)), true,
					ServerConstants.PERIODE_MONTHLY).toString());
		}
		ExtendedUserVO vo = users.getUserVOExtended(name, true);
		// The address name@localhost lets mailTo find this user's messages.
		vo.setEmail(name + "@localhost");
		assertTrue(users.setUserVO(vo, true));
		assertTrue(apps.addUserToApplication(REALM, name));
		// A null argument leaves the property unset, which lets a test check how a rule treats a
		// missing value.
		if (active != null)
			assertTrue(users.addPropertyToUser(name, 1, "active", active.toString()));
		if (validDays != null)
			assertTrue(users.addPropertyToUser(name, 7, "validuntil", System.currentTimeMillis() + validDays * DAY));
	}

	static String pw(String name) {
		// Ties each password to its user, so every user has a distinct one: lg_ann gets
		// "Pw#1lg_ann".
		return "Pw#1" + name;
	}

	static AuthenticationToken login(String realm, String name, String password) throws Exception {
		// The last argument is the session duration; the expiry test passes a negative value so
		// that the session has already ended.
		return rights.authenticateUser(realm, name, crypt.encrypt(password), "127.0.0.1", 1800L);
	}

	static String mailTo(String address) throws Exception {
		// Concatenates the content of each received message whose first To recipient equals the
		// address, or returns an empty string if there is none. CRLF becomes LF so assertions can
		// use \n.
		String texts = "";
		for (MimeMessage message : mail.getReceivedMessages())
			if (message.getRecipients(Message.RecipientType.TO)[0].toString().equals(address))
				texts += message.getContent();
		return texts.replace("\r\n", "\n");
	}

	static boolean ok(AuthenticationToken token) {
		// A login counts as successful only with no error flag and an id other than null or "0"; a
		// wrong password yields "0", as the first test asserts.
		return !token.isError() && token.getAuthenticationID() != null && !token.getAuthenticationID().equals("0");
	}

	@Test
	void loginWithEachTokenOfTheRules() throws Exception {
		user("lg_ann", "Ann Lee", true, 30);
		assertTrue(ok(login(REALM, "lg_ann", pw("lg_ann"))));
		AuthenticationToken wrong = login(REALM, "lg_ann", "Wrong#123");
		assertEquals("username or password wrong", wrong.getErrorMessage());
		assertEquals("0", wrong.getAuthenticationID());

		user("lg_bob", "Bob Lee", false, 30);
		// An inactive user fails the boolean token even with the right password.
		assertTrue(login(REALM, "lg_bob", pw("lg_bob")).isError());
		user("lg_cy", "Cy Lee", true, -1);
		assertEquals("account expired", login(REALM, "lg_cy", pw("lg_cy")).getErrorMessage());
		// The full name is set equal to the password, so the string token, which requires fullName
		// to differ from it, refuses the login.
		user("lg_dee", pw("lg_dee"), true, 30);
		assertTrue(login(REALM, "lg_dee", pw("lg_dee")).isError());
		user("lg_eli", "Eli Lee", true, null);
		// Without a validuntil property, the date token reports that no date is available.
		assertEquals("no date for user available", login(REALM, "lg_eli", pw("lg_eli")).getErrorMessage());

		assertEquals("you account is not enabled in the application: lg_nowhere",
				login("lg_nowhere", "lg_ann", pw("lg_ann")).getErrorMessage());
		apps.addApplication("lg_bare");
		apps.addUserToApplication("lg_bare", "lg_ann");
		// An application with no stored rule document gives the same internal error as one whose
		// document cannot be turned into rules.
		assertEquals("Internal Server Error ... Can not make Dokument",
				login("lg_bare", "lg_ann", pw("lg_ann")).getErrorMessage());
	}

	@Test
	void rulesThatCannotBeCheckedRefuseTheLogin() throws Exception {
		user("lg_rul", "Rul Lee", true, 30);
		// another root, a token class that does not exist, a rule whose token cannot be made
		String[] documents = {"<Rules/>",
				"<Authentication><FooToken id=\"f\"><isEqual result=\"true\">x</isEqual></FooToken></Authentication>",
				"<Authentication><DateToken id=\"d\"><isGreater result=\"maybe\">validuntil</isGreater></DateToken></Authentication>"};
		// Each document gets its own application, so one iteration's rule cannot affect the next.
		// The wrong password still yields the rule error, which shows that the rules are checked
		// before the password.
		for (int i = 0; i < documents.length; i++) {
			apps.addApplication("lg_rules" + i);
			assertTrue(apps.addUserToApplication("lg_rules" + i, "lg_rul"));
			assertTrue(apps.setAuthenticationRule("lg_rules" + i, documents[i].getBytes()));
			assertEquals("Internal Server Error ... Can not make Dokument",
					login("lg_rules" + i, "lg_rul", "Wrong#123").getErrorMessage(), documents[i]);
		}
		// a date compared with isLower that the user lacks fails as with isGreater
		apps.addApplication("lg_lower");
		assertTrue(apps.addUserToApplication("lg_lower", "lg_rul"));
		assertTrue(apps.setAuthenticationRule("lg_lower", ("<Authentication><DateToken id=\"d\">"
				+ "<isLower result=\"true\">validfrom</isLower></DateToken></Authentication>").getBytes()));
		assertEquals("no date for user available", login("lg_lower", "lg_rul", pw("lg_rul")).getErrorMessage());
		// each rule document is parsed from its own text
		XMLtoDOM first = new XMLtoDOM(RULES);
		new XMLtoDOM("<Rules/>");
		assertEquals("Authentication", first.parse().getDocumentElement().getNodeName());
	}

	@Test
	void samlLoginThroughTheIdentityProvider() throws Exception {
		user("lg_sam", "Sam Lee", true, 30);
		// The SAML alias is the username encrypted with the session key; an alias encrypted from
		// another name is refused.
		String alias = crypt.encrypt("lg_sam");
		// With the default configuration, SAML logins are refused outright.
		assertEquals("The SAML authentication is completely disabled",
				rights.authenticateUser(REALM, "lg_sam", "127.0.0.1", 1800L, alias, "idp").getErrorMessage());
		// The switch is changed at runtime and set back to "no" in finally, so later tests see
		// SAML disabled even if an assertion fails.
		ConfigLoader.getInstance().getProperties().setProperty("accept_saml_authentication", "yes");
		try {
			assertTrue(ok(rights.authenticateUser(REALM, "lg_sam", "127.0.0.1", 1800L, alias, "idp")));
			assertEquals("This user does not exist in SAML or the alias is not correct", rights.authenticateUser(
					REALM, "lg_sam", "127.0.0.1", 1800L, crypt.encrypt("lg_ann"), "idp").getErrorMessage());
		} finally {
			ConfigLoader.getInstance().getProperties().setProperty("accept_saml_authentication", "no");
		}
	}

	@Test
	void sessionsAndAuthenticationIds() throws Exception {
		user("lg_ses", "Ses Lee", true, 30);
		String id = login(REALM, "lg_ses", pw("lg_ses")).getAuthenticationID();
		// checkLogin needs name, id and realm to match; the same id is refused for a realm the
		// user never logged into.
		assertTrue(rights.checkLogin("lg_ses", id, REALM));
		assertFalse(rights.checkLogin("lg_ses", id, "lg_nowhere"));
		assertTrue(auth.isLogged("lg_ses", id));
		assertEquals(id, auth.getAuthenticationID("lg_ses"));

		// An unknown id yields the string "false" rather than an exception.
		assertEquals("false", rights.refreshAuthenticationID("lg_ses", "12345", 600L));
		// A refresh returns a new id and ends the session under the old one.
		String refreshed = rights.refreshAuthenticationID("lg_ses", id, 600L);
		assertNotEquals(id, refreshed);
		assertFalse(auth.isLogged("lg_ses", id));
		assertTrue(auth.isLogged("lg_ses", refreshed));

		assertTrue(rights.logoutUser("lg_ses", REALM));
		assertFalse(auth.isLogged("lg_ses", refreshed));
		// Logging out a user who never logged in returns false.
		assertFalse(rights.logoutUser("lg_never", REALM));
		// After a proper logout, the next login carries no informative message, unlike the session
		// left open in the last test.
		assertNull(login(REALM, "lg_ses", pw("lg_ses")).getInformativeMessage());
		String log = "";
		for (Object row : apps.getLoggingInformation("lg_ses", REALM))
			log += ((LoggingVO) row).getSuccess() + "/" + ((LoggingVO) row).getLogoutrealm() + " ";
		// Each log row gives success and logout realm: the closed session shows "successfully"
		// with REALM, and the open one shows "loggedIn" with an empty logout realm.
		assertTrue(log.contains("successfully/" + REALM + " ") && log.contains("loggedIn/ "), log);
	}

	@Test
	void thirdFailureLocksOutAndMailsUserAndAdmins() throws Exception {
		user("lg_lok", "Lok Lee", true, 30);
		user("lg_adm1", "Adm One", true, 30);
		user("lg_adm2", "Adm Two", true, 30);
		apps.addApplication("lg_other");
		assertTrue(apps.addUserToApplication("lg_other", "lg_lok"));
		assertTrue(apps.setAdminForRealm(REALM, "lg_adm1"));
		assertTrue(apps.setAdminForRealm("lg_other", "lg_adm2"));

		login(REALM, "lg_lok", "Wrong#123");
		login(REALM, "lg_lok", "Wrong#123");
		// Two failures send no mail; the third locks the user out.
		assertEquals("", mailTo("lg_lok@localhost"));
		login(REALM, "lg_lok", "Wrong#123");
		// The lock-out mail goes to the user and to the admins of each application the user
		// belongs to: adm1 for REALM, adm2 for lg_other.
		assertTrue(mailTo("lg_lok@localhost").contains("disabled in this Appliations:"), mailTo("lg_lok@localhost"));
		// (?s) lets .* match across lines; the realm name must end its line.
		assertTrue(mailTo("lg_adm1@localhost").matches("(?s).*User lg_lok was disabled.*: " + REALM + "\n.*"), mailTo("lg_adm1@localhost"));
		assertTrue(mailTo("lg_adm2@localhost").matches("(?s).*User lg_lok was disabled.*: lg_other\n.*"), mailTo("lg_adm2@localhost"));
		// After the lock-out, even the correct password is refused.
		assertEquals("your account exists in this Application, but was explicit disabled",
				login(REALM, "lg_lok", pw("lg_lok")).getErrorMessage());
		assertFalse(rights.checkLogin("lg_lok", "1", "lg_other"));

		// the admin is never locked out
		user("admin", "The Admin", true, 30);
		// Four failures, one more than locks out other users, still leave the admin able to log
		// in.
		for (int i = 0; i < 4; i++)
			login(REALM, "admin", "Wrong#123");
		assertTrue(ok(login(REALM, "admin", pw("admin"))));
	}

	@Test
	void expiredPasswordPeriodForcesAChange() throws Exception {
		user("lg_per", "Per Lee", true, 30);
		assertFalse(users.getUserVOExtended("lg_per", true).isHasToChangePassword());
		// The password period is moved one second into the past through the local entity home. The
		// next login still succeeds but flags the user to change the password.
		localHome("OsPasswordPeriode", OsPasswordPeriodeHome.class).findByUsername("lg_per")
				.setPeriod(System.currentTimeMillis() - 1000);
		assertTrue(ok(login(REALM, "lg_per", pw("lg_per"))));
		assertTrue(users.getUserVOExtended("lg_per", true).isHasToChangePassword());
	}

	@Test
	void accessLevelsAdminsAndLdapFlag() throws Exception {
		user("lg_acc", "Acc Lee", true, 30);
		user("lg_grpuser", "Grp Lee", true, 30);
		assertTrue(remoteHome("ResourceManager", ResourceManagerHome.class).create()
				.createResource(REALM, "lg_doc", "a document", "Read,Write"));
		AclManager acls = remoteHome("AclManager", AclManagerHome.class).create();
		assertTrue(acls.createAcl(REALM, "lg_doc", "lg_acc", "", "Read").toString().startsWith("ok"));
		GroupManagement groups = remoteHome("GroupManagement", GroupManagementHome.class).create();
		groups.createGroup("lg_writers");
		assertTrue(groups.addUserToGroup("lg_grpuser", "lg_writers"));
		// The group is enabled in the realm, which makes its ACL count for its members there.
		assertTrue(apps.addGroupToApplication(REALM, "lg_writers"));
		assertTrue(acls.createAcl(REALM, "lg_doc", "", "lg_writers", "Write").toString().startsWith("ok"));

		assertTrue(rights.hasUserAccessLevel("lg_acc", REALM, "lg_doc", "Read"));
		assertFalse(rights.hasUserAccessLevel("lg_acc", REALM, "lg_doc", "Write"));
		assertTrue(rights.hasUserAccessLevel("lg_grpuser", REALM, "lg_doc", "Write"));
		// Rights are looked up per realm, so the same resource name in an unknown realm grants
		// nothing.
		assertFalse(rights.hasUserAccessLevel("lg_acc", "lg_nowhere", "lg_doc", "Read"));
		assertEquals("lg_acc", rights.getUserVO("lg_acc").getName());
		assertNull(rights.getUserVO("lg_nobody"));

		user("lg_adm3", "Adm Three", true, 30);
		assertTrue(apps.setAdminForRealm(REALM, "lg_adm3"));
		assertTrue(auth.isUserAdminOfApplication("lg_adm3", REALM));
		assertFalse(auth.isUserAdminOfApplication("lg_acc", REALM));
		assertTrue(auth.isUserallowedInApplication("lg_acc", REALM));
		assertFalse(auth.isUserallowedInApplication("lg_acc", "lg_nowhere"));
		// a user outside the realm whose group is enabled there may log in
		users.createUser("lg_gus", "Gus Lee", crypt.encrypt(pw("lg_gus")), true, ServerConstants.PERIODE_MONTHLY);
		// lg_gus is never added to REALM itself; only membership in the enabled group lets him in.
		assertTrue(groups.addUserToGroup("lg_gus", "lg_writers"));
		users.addPropertyToUser("lg_gus", 1, "active", "true");
		users.addPropertyToUser("lg_gus", 7, "validuntil", System.currentTimeMillis() + DAY);
		assertTrue(auth.isUserallowedInApplication("lg_gus", REALM));
		assertTrue(ok(login(REALM, "lg_gus", pw("lg_gus"))));

		// The LDAP flag can be set and cleared; an unknown user returns false.
		assertTrue(rights.setStatusLDAPAccount("lg_acc", true));
		assertTrue(users.getUserVOExtended("lg_acc", true).isLdapAuthenticationEnabled());
		assertTrue(rights.setStatusLDAPAccount("lg_acc", false));
		assertFalse(users.getUserVOExtended("lg_acc", true).isLdapAuthenticationEnabled());
		assertFalse(rights.setStatusLDAPAccount("lg_nobody", true));
	}

	@Test
	void userExportOfAnInstitute() throws Exception {
		user("lg_exa", "Exa Lee", true, 30);
		user("lg_exb", "Exb Lee", true, 30);
		InstitutManager institutes = remoteHome("InstitutManager", InstitutManagerHome.class).create();
		assertTrue(institutes.addNew("lg_inst", "Street 1", "City", "1", "inst@localhost", "AT", "2"));
		InstitutVO inst = institutes.getByName("lg_inst");
		assertTrue(institutes.addUserToInstitut("lg_exa", inst.getId()));
		assertTrue(institutes.addUserToInstitut("lg_exb", inst.getId()));
		assertTrue(remoteHome("ResourceManager", ResourceManagerHome.class).create()
				.createResource(REALM, "lg_sheet", "a sheet", "Read"));
		assertTrue(remoteHome("AclManager", AclManagerHome.class).create()
				.createAcl(REALM, "lg_sheet", "lg_exa", "", "Read").toString().startsWith("ok"));

		// Only the members of the institute are exported, together with the institute itself as
		// the single organization.
		Vector pwdUsers = users.getPwdUsers(institutes.getAllUsersOfInstitut(inst.getId()), false);
		Vector organizations = new Vector();
		organizations.add(inst);
		StringWriter xml = new StringWriter();
		// An identity transform serializes the DOM so its text can be matched.
		TransformerFactory.newInstance().newTransformer().transform(
				new DOMSource(new UserXMLGenerator(pwdUsers, organizations).getDocument()), new StreamResult(xml));
		String id = inst.getId().toString();
		assertTrue(xml.toString().contains("<organization><organizationname>lg_inst</organizationname><organizationid>"
				+ id + "</organizationid></organization>"), xml.toString());
		// The password may be any non-empty text without '<' and the user id any digits. The Read
		// role on lg_sheet must follow any other role elements.
		assertTrue(xml.toString().matches("(?s).*<username>lg_exa</username><firstname>Exa</firstname>"
				+ "<lastname>Lee</lastname><email>lg_exa@localhost</email><description>Exa Lee</description>"
				+ "<password>[^<]+</password><aastoken/><userid>\\d+</userid><userorganizationids><organizationid>"
				+ id + "</organizationid></userorganizationids>"
				+ "<roles>(<role [^>]*/>)*<role acl=\"Read\" realm=\"lg_realm\" resource=\"lg_sheet\"/>.*"), xml.toString());
		assertTrue(xml.toString().contains("<username>lg_exb</username>"));
		// all users, among them users without institute
		assertNotNull(new UserXMLGenerator(users.getPwdUsers(new Vector(), false), organizations).getDocument());
	}

	@Test
	void newPasswordIsMailed() throws Exception {
		user("lg_mia", "Mia Lee", true, 30);
		// The two true flags send the new password by mail; the check expects it in plain text.
		assertEquals("ok: action successfull", users.setPassword("lg_mia", crypt.encrypt("Mia#98765"),
				ServerConstants.PERIODE_MONTHLY, true, true).toString());
		assertTrue(mailTo("lg_mia@localhost").contains("Hello lg_mia\nYour password in the genome user management "
				+ "system has changed to : \"Mia#98765\""), mailTo("lg_mia@localhost"));
	}

	@Test
	void expiryWarningsAndTheNightlyRefresh() throws Exception {
		user("lg_exp", "Exp Lee", true, 30);
		user("lg_wek", "Wek Lee", true, 30);
		ExtendedUserVO vo = users.getUserVOExtended("lg_exp", true);
		// lg_exp expires in one day. lg_wek expires in 6 * DAY + DAY / 2 = 561,600,000 ms (6.5
		// days), which is warned as "1 week".
		vo.setExpireDate(new java.util.Date(System.currentTimeMillis() + DAY));
		assertTrue(users.setUserVO(vo, true));
		vo = users.getUserVOExtended("lg_wek", true);
		vo.setExpireDate(new java.util.Date(System.currentTimeMillis() + 6 * DAY + DAY / 2));
		assertTrue(users.setUserVO(vo, true));
		// Runs the expiry check now instead of waiting for its schedule.
		auth.triggerCheckExpiryDate();
		assertTrue(mailTo("lg_exp@localhost").contains("expires in 1 day!"));
		assertTrue(mailTo("lg_wek@localhost").contains("expires in 1 week!"));
		// The warning is also mailed to noreply@localhost, naming the user by full name.
		assertTrue(mailTo("noreply@localhost").contains("The account of Exp Lee expires in 1 day"));

		// a session still open two hours after its end is closed by the refresh, which also renews the key
		user("lg_old", "Old Lee", true, 30);
		// A duration of -3 * 3600 puts the session's end in the past, so the refresh below closes
		// it.
		String id = rights.authenticateUser(REALM, "lg_old", crypt.encrypt(pw("lg_old")), "127.0.0.1", -3 * 3600L)
				.getAuthenticationID();
		assertTrue(auth.isLogged("lg_old", id));
		AuthenticationHandler.getInstance().triggerUserRefresh();
		assertFalse(auth.isLogged("lg_old", id));
		// The refresh also renews the key, so credentials encrypted with the old key are rejected
		// as null.
		assertEquals("username, password, applicationname are null",
				login(REALM, "lg_old", pw("lg_old")).getErrorMessage());
		// A new handshake brings the current key; the next login succeeds but warns that the
		// earlier session was not logged out.
		crypt = new DesEncrypter(handshake("lg_rekey"));
		assertEquals("You (lg_old) have not logged out properly from the application " + REALM
				+ "! Whenever you leave an application log out!", login(REALM, "lg_old", pw("lg_old")).getInformativeMessage());
	}
}
