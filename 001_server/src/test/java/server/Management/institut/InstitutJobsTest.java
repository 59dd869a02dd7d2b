/*
 * Exercises the institute manager bean end to end through its remote home, as a client would. A
 * one-time setup creates four users and the two beans. Helpers add flat institutes or a
 * three-level chain of sub-institutes. Each test then checks create, read, update and delete,
 * parent lookup, and membership and admin queries against the server's answers. The static beans
 * and the users are shared by all tests, so each test gives its institutes a name prefix of its
 * own. Results come back as Vectors of value objects, which the three helpers at the end turn into
 * name lists for comparison.
 */
package server.Management.institut;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.ServerTestSupport;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.Management.util.ServerConstants;

/** The calls of InstitutManager through the remote home, as a client makes them. */
class InstitutJobsTest extends ServerTestSupport {

	/**
	 * Remote stub shared by every test, set once in connect before any test runs.
	 */
	static InstitutManager institutes;
	static UserManagement users;

	@BeforeAll
	static void connect() throws Exception {
		// Key from the handshake for this realm; passwords must be encrypted with it before
		// createUser receives them.
		DesEncrypter crypt = new DesEncrypter(handshake("instRealm"));
		users = remoteHome("UserManagement", UserManagementHome.class).create();
		// The four users are created once because the membership and admin tests refer to them by
		// name; no test deletes them.
		for (String name : new String[] { "inst_anna", "inst_bert", "inst_carl", "inst_dora" }) {
			users.createUser(name, name, crypt.encrypt("Start#123"), true, ServerConstants.PERIODE_MONTHLY);
		}
		institutes = remoteHome("InstitutManager", InstitutManagerHome.class).create();
	}

	/**
	 * addNew only reports success, so the id is read back by name; names must therefore be unique
	 * across all tests.
	 */
	static Long add(String name) throws Exception {
		assertTrue(institutes.addNew(name, "Street 1", "Graz", "0316 1", name + "@localhost", "AT", "0316 2"));
		return institutes.getByName(name).getId();
	}

	/** top with the sub-institute mid, mid with the sub-institute leaf */
	static Long[] tree(String prefix) throws Exception {
		// Slot 0 holds the top institute. The loop fills slots 1 and 2, attaching each child under
		// the id in the previous slot, so the result is {top, mid, leaf}.
		Long[] ids = { add(prefix + "Top"), null, null };
		for (int i = 1; i < 3; i++) {
			InstitutVO vo = new InstitutVO();
			vo.setName(prefix + (i == 1 ? "Mid" : "Leaf"));
			// Only the name is set on the new value object; the parent is given by id.
			assertTrue(institutes.addSubinstitute(ids[i - 1], vo));
			ids[i] = institutes.getByName(vo.getName()).getId();
		}
		return ids;
	}

	@Test
	void addReadUpdateAndDelete() throws Exception {
		Long main = add("inst_Main");
		Long other = add("inst_Other");
		assertEquals("inst_Main", institutes.getById(main).getName());
		assertTrue(names(institutes.getAll()).containsAll(List.of("inst_Main", "inst_Other")));
		assertNull(institutes.getByName("inst_None"));
		// The name passed here is not applied: afterwards the institute is still found under its
		// old name, with the new city.
		assertTrue(institutes.updateInstitut(main, "ignored", "Street 2", "Wien", "01 1", "m@localhost", "AT", "01 2"));
		assertEquals("Wien", institutes.getByName("inst_Main").getCity());

		// Gives the user this main institute, so that deleting it can be checked to leave her with
		// the placeholder institute named "not available".
		institutes.addUserToInstitut("inst_dora", other);
		assertTrue(institutes.deleteByName("inst_Other"));
		assertNull(institutes.getByName("inst_Other"));
		assertEquals("not available", users.getUserVOExtended("inst_dora").getMainInstitute().getName());
		// Deleting an institute that is already gone returns false rather than throwing, both by
		// name and by id.
		assertFalse(institutes.deleteByName("inst_Other"));
		assertTrue(institutes.deleteById(main));
		assertNull(institutes.getById(main));
		assertFalse(institutes.deleteById(main));
	}

	@Test
	void subInstitutesAndTheirMain() throws Exception {
		Long[] tree = tree("inst_s");
		// getMainInstitute returns the direct parent, not the root: for the leaf that is mid, and
		// top has none, so it gets null.
		assertEquals("inst_sTop", institutes.getMainInstitute(tree[1]).getName());
		assertEquals("inst_sMid", institutes.getMainInstitute(tree[2]).getName());
		assertNull(institutes.getMainInstitute(tree[0]));
		// the sub-institutes (getAllSubinstitutes) come with the institutes of an admin
		institutes.addInstituteAdmin(tree[0], "inst_carl");
		// An admin of top is expected to see top followed by its sub-institutes, in tree order.
		assertEquals(List.of("inst_sTop", "inst_sMid", "inst_sLeaf"), names(institutes.getAllInstitutesWhereUserIsAdmin("inst_carl")));
		// Deleting the middle institute leaves the leaf without a parent and drops both from the
		// admin's list, leaving only top.
		assertTrue(institutes.deleteById(tree[1]));
		assertNull(institutes.getMainInstitute(tree[2]));
		assertEquals(List.of("inst_sTop"), names(institutes.getAllInstitutesWhereUserIsAdmin("inst_carl")));
	}

	@Test
	void mainAdditionalAndIndirectMembers() throws Exception {
		Long[] tree = tree("inst_m");
		assertTrue(institutes.addUserToInstitut("inst_anna", tree[0]));
		assertTrue(institutes.addUserToInstitut("inst_bert", "inst_mTop"));
		// Adding a user by the name of an unknown institute yields false.
		assertFalse(institutes.addUserToInstitut("inst_bert", "inst_mNone"));
		assertTrue(institutes.addUserToAdditionalInstitute("inst_anna", tree[1]));
		assertTrue(institutes.addUserToAdditionalInstitute("inst_carl", "inst_mMid"));
		// The members helper sorts, so only the set of usernames is compared, not the server's
		// order.
		assertEquals(List.of("inst_anna", "inst_bert"), members(institutes.getAllUsersOfInstitut(tree[0])));
		assertEquals(List.of("inst_anna", "inst_carl"), members(institutes.getAdditionalUsersOfInstitute(tree[1])));
		// The leaf's indirect users gather the main members of top (anna, bert) and the additional
		// members of mid (anna, carl); anna appears once.
		assertEquals(List.of("inst_anna", "inst_bert", "inst_carl"), members(institutes.getIndirektUsersOfInstitute(tree[2])));
		// a new main institute replaces the old one
		assertTrue(institutes.addUserToInstitut("inst_bert", tree[1]));
		// Making mid bert's main institute removes him from top's members, since a user has only
		// one main institute.
		assertEquals(List.of("inst_anna"), members(institutes.getAllUsersOfInstitut(tree[0])));
		assertEquals("inst_mMid", users.getUserVOExtended("inst_bert").getMainInstitute().getName());
		assertTrue(institutes.deleteUserFromInstitut("inst_carl", tree[1]));
		// Removing an additional membership that no longer exists returns false.
		assertFalse(institutes.deleteUserFromInstitut("inst_carl", tree[1]));
	}

	@Test
	void directAndIndirectAdmins() throws Exception {
		Long[] tree = tree("inst_a");
		Long anna = users.getUserIDFromName("inst_anna");
		assertTrue(institutes.addInstituteAdmin(tree[0], "inst_dora"));
		// Adding the same admin twice still returns true, and the next check expects her listed
		// only once.
		assertTrue(institutes.addInstituteAdmin(tree[0], "inst_dora"));
		assertTrue(institutes.addInstituteAdmin(tree[1], anna));
		assertEquals(List.of("inst_dora"), users(institutes.getAdminsOfInstitute(tree[0])));
		// Indirect admins of the leaf come from the top down: dora from top first, then anna from
		// mid.
		assertEquals(List.of("inst_dora", "inst_anna"), users(institutes.getIndirectAdminsOfInstitute(tree[2])));
		assertEquals(List.of("inst_aMid", "inst_aLeaf"), names(institutes.getAllInstitutesWhereUserIsAdmin(anna)));
		assertEquals(List.of("inst_aMid"), names(institutes.getInstitutesWhereUserIsDirectAdmin(anna)));
		assertEquals(List.of("inst_aTop"), names(institutes.getInstitutesWhereUserIsDirectAdmin("inst_dora")));
		assertTrue(institutes.deleteInstituteAdmin(tree[0], "inst_dora"));
		assertFalse(institutes.deleteInstituteAdmin(tree[0], "inst_dora"));
		assertTrue(institutes.deleteInstituteAdmin(tree[1], anna));
		// Once both admins are removed, the leaf has no indirect admins left.
		assertEquals(0, institutes.getIndirectAdminsOfInstitute(tree[2]).size());
	}

	/**
	 * Keeps the server's order, unlike members, so assertions using it check order too.
	 */
	static List names(Vector<?> institutes) {
		return institutes.stream().map(i -> ((InstitutVO) i).getName()).collect(Collectors.toList());
	}

	static List members(Vector<?> members) {
		return members.stream().map(m -> ((InstitutMembersVO) m).getUsername()).sorted().collect(Collectors.toList());
	}

	static List users(Vector<?> users) {
		return users.stream().map(u -> ((UserVO) u).getName()).collect(Collectors.toList());
	}
}
