package server.Management.samba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.unixserver.VO.LdapAccountVO;

import com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntriesHome;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.ejb.FinderException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.ServerTestSupport;
import server.Management.rights.RightsManagement;
import server.Management.rights.RightsManagementHome;
import server.Management.samba.vo.SambaDomainComputerVO;
import server.Management.samba.vo.SambaGroupVO;
import server.Management.samba.vo.SambaParameters;
import server.Management.samba.vo.SambaProjectVO;
import server.Management.unixServer.UnixServerManager;
import server.Management.unixServer.UnixServerManagerHome;
import server.Management.unixServer.UnixServerVO;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.Management.util.ServerConstants;
import ssh.UnixServerStandIn;

/**
 * The Samba and unix-server calls through the remote homes, as a client makes
 * them. The SSH stand-in on 127.0.0.2:22 is the domain controller "pdc" of the domain SECURITY
 * that schema.sql seeds; its commands echo into /var/log/usermanagement/exec.log.
 */
class SambaJobsTest extends ServerTestSupport {

	static final String SID = "S-1-5-21-1004336348-1177238915-682003330-";
	static final String USERS = "OU=users,OU=pdc,dc=security,dc=localhost";
	static final Long STAFF = 1L, STUDENTS = 2L;

	static final java.nio.file.Path LOG = Paths.get("/var/log/usermanagement/exec.log");

	static UserManagement users;
	static UnixServerManager servers;
	static RightsManagement rights;
	static DesEncrypter crypt;
	static int logLinesBefore;

	@BeforeAll
	static void connect() throws Exception {
		UnixServerStandIn.start("127.0.0.2", "security", "Pdc#Pass1");
		// Lines already in the log from earlier runs are skipped by log(); a missing file counts
		// as zero lines.
		logLinesBefore = Files.exists(LOG) ? Files.readAllLines(LOG).size() : 0;
		// The handshake returns the realm's cookie key; every password sent to createUser below is
		// encrypted with it, just as a client does.
		crypt = new DesEncrypter(handshake("sambaRealm"));
		users = remoteHome("UserManagement", UserManagementHome.class).create();
		servers = remoteHome("UnixServerManager", UnixServerManagerHome.class).create();
		rights = remoteHome("RightsManagement", RightsManagementHome.class).create();
		// Every script call to pdc logs in with this stored password;
		// sshLogsInWithTheStoredPassword replaces it for a while and then restores it.
		assertTrue(servers.setServerPassword("pdc", "Pdc#Pass1"));
	}

	/** A user with an LDAP account and a Samba account in the given Samba group, as a client makes it. */
	static boolean sambaUser(String name, String fullname, Long sambaGroup) throws Exception {
		// Fails the test unless the answer's text starts with "ok"; the password never expires.
		assertTrue(users.createUser(name, fullname, crypt.encrypt("Samba#123"), true, ServerConstants.PERIODE_NEVER)
				.toString().startsWith("ok"));
		// The user's LDAP account is switched on before the Samba account is created.
		assertTrue(rights.setStatusLDAPAccount(name, true));
		// Each call to getSambaInitialProperties draws a new uid, so sambaUser uses exactly one
		// uid; tests rely on this when they work a user's uid back from a later call.
		SambaParameters p = users.getSambaInitialProperties();
		return users.createSambaAccount4User(name, fullname, "SECURITY", name + "@localhost", "logon.bat",
				p.getLoginShell(), "\\\\pdc\\profiles", "\\\\pdc\\" + name, "/home/" + name, p.getDirDrive(),
				p.getUserSID(), p.getUId(), sambaGroup);
	}

	/** The lines that the commands run on the stand-in in this test run wrote. */
	static java.util.List<String> log() throws Exception {
		java.util.List<String> lines = Files.readAllLines(LOG);
		// A sublist view starting at the count taken in connect(), so only this run's commands
		// remain.
		return lines.subList(logLinesBefore, lines.size());
	}

	/** The members of an LDAP group of the tree, by its cn. */
	static TreeSet<String> members(String cn) throws Exception {
		TreeSet<String> names = new TreeSet<String>();
		// findByCN throws FinderException when no group has that cn, as the project test checks
		// after removal.
		Long id = localHome("GroupsLdap", GroupsLdapHome.class).findByCN(cn).getId();
		for (Object m : localHome("GroupmembersLdap", GroupmembersLdapHome.class).findLdapGroupsId(id)) {
			// A TreeSet drops duplicates and sorts, so a group compares equal to set(...) whatever
			// order the members come back in.
			names.add(((GroupmembersLdap) m).getMemberUid());
		}
		return names;
	}

	static TreeSet<String> set(String... names) {
		return new TreeSet<String>(Arrays.asList(names));
	}

	@Test
	void sambaAccounts() throws Exception {
		// the uid comes from the UserId sequence, the SID from the domain SID and the uid
		SambaParameters first = users.getSambaInitialProperties();
		SambaParameters next = users.getSambaInitialProperties();
		// Every draw moves the sequence up by one: if first has uid 5000, next has 5001.
		assertEquals(first.getUId() + 1, next.getUId());
		// The SID suffix is twice the uid plus 1000, so uid 5000 gives SID + "11000".
		assertEquals(SID + (first.getUId() * 2 + 1000), first.getUserSID());
		assertTrue(first.toString().startsWith("domain SECURITY (SID S-1-5-21-1004336348-1177238915-682003330, PDC pdc"));
		// The two seeded groups have ids 1 and 2, the values of STAFF and STUDENTS.
		assertEquals("[Staff (staff, id 1), Students (students, id 2)]", users.getSambaGroups().toString());

		// the script gets each value quoted: the name with its quote and semicolon arrives whole
		assertTrue(sambaUser("smb_anna", "Anna O'Neil; echo injected", STAFF));
		// sambaUser drew uid n and this call draws n + 1, so subtracting one gives smb_anna's uid.
		Long uid = users.getSambaInitialProperties().getUId() - 1;
		// List.contains matches whole lines, so the full name, semicolon included, must sit inside
		// the same single adduser line.
		assertTrue(log().contains("adduser smb_anna uid=" + uid + " group=513 name=Anna O'Neil; echo injected mail=smb_anna@localhost"));
		// No line consists of only the text after the semicolon, so that text never ran as a
		// separate command.
		assertFalse(log().contains("injected mail=smb_anna@localhost"));
		assertEquals("SECURITY", users.getUserVOExtended("smb_anna", true).getWindowsDomain());
		// Creating a Samba account adds the user to both the "Domain Users" and "smb_user" LDAP
		// groups.
		assertTrue(members("Domain Users").contains("smb_anna"));
		assertTrue(members("smb_user").contains("smb_anna"));

		assertTrue(users.updateSambaData("smb_anna", "other.bat", "/bin/bash", "K:", STUDENTS));
		// The update writes an exact "invalidatecache" line to the log.
		assertTrue(log().contains("invalidatecache"));
		// a user that does not exist gets no account
		assertFalse(users.createSambaAccount4User("smb_nobody", "Nobody", "SECURITY", "", "", "", "", "", "", "", "",
				1L, STAFF));
		// Both create and update answer false for an unknown name instead of throwing.
		assertFalse(users.updateSambaData("smb_nobody", "other.bat", "/bin/bash", "K:", STAFF));
	}

	@Test
	void sshLogsInWithTheStoredPassword() throws Exception {
		// the password setServerPassword stores is the one SSHConnection logs in with
		assertTrue(users.addSambaDomainComputer(new SambaDomainComputerVO("ws05$", "Lab PC 5", "00:11:22:33:44:05")));
		// The new password is stored without a login attempt, so this call still returns true.
		assertTrue(servers.setServerPassword("pdc", "Wrong#Pass"));
		try {
			// The user is created in the database, but the script login is refused, so sambaUser
			// answers false.
			assertFalse(sambaUser("smb_bob", "Bob", STAFF));
			// a refused login ends the script call, not the job
			assertTrue(users.editSambaDomainComputer(new SambaDomainComputerVO("ws05$", "Lab PC five", "00:11:22:33:44:05")));
		} finally {
			// Runs even if an assertion fails, so later tests can still log in to pdc.
			assertTrue(servers.setServerPassword("pdc", "Pdc#Pass1"));
		}
		// This checks the list's whole text for a substring: no line names smb_bob, because no
		// command got past the refused login.
		assertFalse(log().toString().contains("smb_bob"));
	}

	@Test
	void ldapTree() throws Exception {
		assertEquals("dc=security,dc=localhost", users.getLdapTreeRoot());
		// The unit of the current domain is the pdc OU under the tree root.
		assertEquals("OU=pdc,dc=security,dc=localhost", users.getOrganizationalunitsLdap4CurrentDomain().getDn());
		assertTrue(sambaUser("smb_cleo", "Cleo", STAFF));
		assertTrue(sambaUser("smb_dirk", "Dirk", STAFF));

		assertTrue(users.removeLdapEntry("UID=smb_cleo," + USERS));
		// A DN that no longer exists answers false rather than throwing.
		assertFalse(users.removeLdapEntry("UID=smb_cleo," + USERS));
		users.removeUserLdapEntry(users.getUserIDFromName("smb_dirk"), USERS);
		// removeUserLdapEntry returns nothing, so its effect is checked by trying to remove the
		// same DN again.
		assertFalse(users.removeLdapEntry("UID=smb_dirk," + USERS));
		// A base DN with no entry lets FinderException reach the caller.
		assertThrows(FinderException.class, () -> users.removeUserLdapEntry(1L, "OU=nothing,dc=security,dc=localhost"));
	}

	@Test
	void sambaProjects() throws Exception {
		assertTrue(sambaUser("smb_ella", "Ella", STAFF));
		assertTrue(sambaUser("smb_finn", "Finn", STUDENTS));
		assertTrue(sambaUser("smb_gina", "Gina", STUDENTS));
		// Gina is a direct reader; the Staff group reads and the Students group writes. The
		// argument order is name, description, read users, write users, read groups, write groups,
		// as the toString check below shows.
		Vector gina = new Vector(Arrays.asList(users.getUserVO("smb_gina")));
		Vector staff = new Vector(Arrays.asList(new SambaGroupVO(STAFF, "Staff", "staff")));
		Vector students = new Vector(Arrays.asList(new SambaGroupVO(STUDENTS, "Students", "students")));
		assertTrue(users.addSambaProject(new SambaProjectVO("Prj Alpha", "alpha data", gina, new Vector(), staff, students)));
		// Null lists are accepted when a project is created.
		assertTrue(users.addSambaProject(new SambaProjectVO("Prj Beta", "beta data", null, null, null, null)));
		// the owner's uid is the first of those the two projects drew
		long owner = users.getSambaInitialProperties().getUId() - 2;
		// Group cns come from the project name in lower case with the space removed, plus "_r" or
		// "_w": "Prj Alpha" gives prj_prjalpha_r.
		GroupsLdap read = localHome("GroupsLdap", GroupsLdapHome.class).findByCN("prj_prjalpha_r");
		GroupsLdap write = localHome("GroupsLdap", GroupsLdapHome.class).findByCN("prj_prjalpha_w");
		// An exact line: owner user, the two groups and the read group's gid.
		assertTrue(log().contains("addproject Prj Alpha user=prj_prjalpha_u uid=" + owner
				+ " read=prj_prjalpha_r write=prj_prjalpha_w gid=" + read.getGidNumber()));

		TreeSet<String> names = new TreeSet<String>();
		for (Object project : users.getAllSambaProjects()) {
			names.add(((SambaProjectVO) project).getName());
		}
		// containsAll, because other tests may add projects of their own.
		assertTrue(names.containsAll(set("Prj Alpha", "Prj Beta")));
		SambaProjectVO alpha = users.getSambaProject("Prj Alpha");
		// The read and write Vectors print inside the project's text, so staff and students appear
		// here as their list form.
		assertEquals("Prj Alpha (id " + alpha.getId() + "): alpha data, read: users [smb_gina (Gina)] groups "
				+ staff + ", write: users [] groups " + students, users.getSambaProject(alpha.getId()).toString());

		// the read group holds the readers (Staff and Gina), the write group the writers (Students);
		// their SIDs follow from their gids
		assertEquals(read.getGidNumber() + 1, write.getGidNumber().longValue());
		// Group SIDs end in twice the gid plus 1001: gid 3000 gives SID + "7001", one more than
		// the formula used for users.
		assertEquals(SID + (read.getGidNumber() * 2 + 1001), read.getSambaSID());
		assertEquals("CN=prj_prjalpha_r,OU=groups,OU=pdc,dc=security,dc=localhost", read.getDn());
		assertEquals("Prj Alpha read Group", read.getDisplayName());
		// Ella is a reader through Staff, Gina directly; Finn, a Student, only writes.
		assertTrue(members("prj_prjalpha_r").containsAll(set("smb_ella", "smb_gina")));
		assertFalse(members("prj_prjalpha_r").contains("smb_finn"));
		// Gina is both a direct reader and a writer through Students.
		assertTrue(members("prj_prjalpha_w").containsAll(set("smb_finn", "smb_gina")));
		assertFalse(members("prj_prjalpha_w").contains("smb_ella"));

		// new readers and writers replace the old ones
		SambaProjectVO edited = new SambaProjectVO("Prj Alpha", "alpha files", new Vector(),
				new Vector(Arrays.asList(users.getUserVO("smb_ella"))), new Vector(), new Vector());
		// editSambaProject finds the project by this id, so the id must be set on the new object.
		edited.setId(alpha.getId());
		assertTrue(users.editSambaProject(edited));
		assertEquals("Prj Alpha (id " + alpha.getId() + "): alpha files, read: users [] groups [], write: users "
				+ "[smb_ella (Ella)] groups []", users.getSambaProject("Prj Alpha").toString());
		// Empty Vectors clear the readers, so the read group ends up with no members.
		assertEquals(set(), members("prj_prjalpha_r"));
		assertEquals(set("smb_ella"), members("prj_prjalpha_w"));

		// a user moved to another Samba group gets that group's rights; the call itself answers false
		edited = new SambaProjectVO("Prj Alpha", "alpha files", null, null, staff, null);
		edited.setId(alpha.getId());
		assertTrue(users.editSambaProject(edited));
		assertTrue(members("prj_prjalpha_r").contains("smb_ella"));
		assertFalse(members("prj_prjalpha_r").contains("smb_finn"));
		// Moving Finn into Staff is enough to put him in the read group that Staff has on the
		// project.
		assertTrue(users.updateSambaData("smb_finn", "logon.bat", "/bin/false", "H:", STAFF));
		assertTrue(members("prj_prjalpha_r").contains("smb_finn"));
		// The call answers false, but the membership already in place stays as it is.
		assertFalse(users.reorganizeSambaProjectRights4User("smb_finn"));
		assertTrue(members("prj_prjalpha_r").contains("smb_finn"));
		// Moving him back to Students takes the read right away again, and leaves the write group
		// unchanged.
		assertTrue(users.updateSambaData("smb_finn", "logon.bat", "/bin/false", "H:", STUDENTS));
		assertFalse(members("prj_prjalpha_r").contains("smb_finn"));
		assertEquals(set("smb_ella"), members("prj_prjalpha_w"));

		assertTrue(users.removeSambaProject(alpha.getId()));
		// Removal writes a delproject line naming the same owner and uid that addproject used.
		assertTrue(log().contains("delproject Prj Alpha user=prj_prjalpha_u uid=" + owner));
		assertNull(users.getSambaProject(alpha.getId()));
		// The LDAP groups go with the project.
		assertThrows(FinderException.class, () -> localHome("GroupsLdap", GroupsLdapHome.class).findByCN("prj_prjalpha_r"));
		// Removing a second time, and looking up an unknown name, answer false and null.
		assertFalse(users.removeSambaProject(alpha.getId()));
		assertNull(users.getSambaProject("Prj Gamma"));
	}

	@Test
	void domainComputers() throws Exception {
		// a computer is a user whose name ends with "$"; the scripts get the name without it
		assertTrue(users.addSambaDomainComputer(new SambaDomainComputerVO("ws01$", "Lab PC 1", "00:11:22:33:44:01")));
		assertTrue(users.addSambaDomainComputer(new SambaDomainComputerVO("ws02$", "Lab PC 2", "00:11:22:33:44:02")));
		// The addcomputer line carries the name without its trailing "$".
		assertTrue(log().contains("addcomputer ws01 comment=Lab PC 1"));
		TreeSet<String> names = new TreeSet<String>();
		for (Object computer : users.getAllSambaDomainComputers()) {
			names.add(((SambaDomainComputerVO) computer).getName());
		}
		assertTrue(names.containsAll(set("ws01$", "ws02$")));
		// Every computer the call returns has a name ending in "$".
		assertTrue(names.stream().allMatch(name -> name.endsWith("$")));

		assertTrue(users.editSambaDomainComputer(new SambaDomainComputerVO("ws01$", "Lab PC one", "00:11:22:33:44:11")));
		assertEquals("Lab PC one", users.getSambaDomainComputer("ws01$").getDescription());
		Long id = users.getUserIDFromName("ws01$");
		// Lookup works by id as well as by name.
		assertEquals("00:11:22:33:44:11", users.getSambaDomainComputer(id).getMacAddress());

		assertTrue(users.removeSambaDomainComputer(id));
		assertTrue(log().contains("delcomputer ws01"));
		assertNull(users.getSambaDomainComputer("ws01$"));
		// Once the computer is gone, removal and editing answer false.
		assertFalse(users.removeSambaDomainComputer(id));
		assertFalse(users.editSambaDomainComputer(new SambaDomainComputerVO("ws09$", "none", "")));
	}

	@Test
	void unixServers() throws Exception {
		assertTrue(servers.addServer("Files", "127.0.0.3", "Files#1", "File server"));
		// Names are compared without regard to case, so "files" clashes with "Files"; an empty
		// name is also refused.
		assertFalse(servers.addServer("files", "127.0.0.3", "Files#1", "File server"));
		assertFalse(servers.addServer("", "127.0.0.3", "Files#1", "File server"));
		TreeSet<String> names = new TreeSet<String>();
		for (Object server : servers.getAllServers()) {
			names.add(((UnixServerVO) server).getServername());
		}
		// The server is listed as "files", so the name is stored in lower case.
		assertTrue(names.containsAll(set("pdc", "files")));
		assertEquals("File server", servers.getServer("files").getDescription());

		assertTrue(servers.editUnixServer("files", "127.0.0.4", "Files#2", "Archive"));
		UnixServerVO files = servers.getServer("files");
		assertEquals("127.0.0.4 Archive", files.getIp() + " " + files.getDescription());
		assertTrue(servers.setServerPassword("files", "Files#3"));
		// Setting a password or editing an unknown server answers false.
		assertFalse(servers.setServerPassword("nosuch", "Files#3"));
		assertFalse(servers.editUnixServer("nosuch", "127.0.0.4", "Files#2", "Archive"));

		// the accounts the server keeps below its unit of the tree; other entries are not accounts
		LdapEntriesHome entries = localHome("LdapEntries", LdapEntriesHome.class);
		// The server's unit is the OU named after the server, directly below the tree root.
		Long unit = entries.findByDN("OU=files,dc=security,dc=localhost").getId();
		entries.create("UID=ann,OU=files,dc=security,dc=localhost", 3L, unit, 1L);
		entries.create("UID=ben,OU=files,dc=security,dc=localhost", 3L, unit, 2L);
		// Only the two UID= entries count as accounts; the OU= entry below the same unit does not.
		entries.create("OU=shares,OU=files,dc=security,dc=localhost", 2L, unit, 1L);
		// "Files" finds the server stored as "files".
		Collection accounts = servers.getAllAcountsOfServer("Files");
		assertEquals(2, accounts.size());
		assertTrue(accounts.toString().contains("user: ann, servername: files"));
		assertTrue(accounts.toString().contains("user: ben, servername: files"));
		// Each account carries the server name in lower case.
		assertEquals("files", ((LdapAccountVO) accounts.iterator().next()).getServername());
		// accounts equal by id and server are found again in a set
		assertTrue(new HashSet(accounts).containsAll(servers.getAllAcountsOfServer("Files")));

		assertTrue(servers.deleteServer("files"));
		assertNull(servers.getServer("files"));
		assertFalse(servers.deleteServer("files"));
		// Once the server is deleted, its account list is empty instead of null.
		assertEquals(0, servers.getAllAcountsOfServer("files").size());
	}
}
