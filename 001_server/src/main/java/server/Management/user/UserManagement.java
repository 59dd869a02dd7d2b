/*
 * Remote business interface of the UserManagement session bean, called over RMI, so each method
 * declares RemoteException. It covers user accounts, their properties and passwords, and lookup by
 * name, id or regular expression. It also handles the user cache, LDAP entries, Samba accounts,
 * Samba projects with their read and write access, and Samba domain computers. Value objects such
 * as UserVO, ExtendedUserVO, SambaProjectVO, SambaDomainComputerVO and SambaParameters carry the
 * data across the remote boundary.
 */
package server.Management.user;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import com.opensymphony.module.user.DuplicateEntityException;
import com.opensymphony.module.user.ImmutableException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;
import server.Management.samba.OrganizationalunitsLdap;
import server.Management.samba.vo.SambaDomainComputerVO;
import server.Management.samba.vo.SambaParameters;
import server.Management.samba.vo.SambaProjectVO;
import server.Management.util.MessageFromServer;

/**
 * Remote interface of the UserManagement bean.
 */
public interface UserManagement extends EJBObject {

	/**
	 * Declares ImmutableException and DuplicateEntityException as well as RemoteException. It
	 * takes the password, then strongPassword, then changePeriode. setPassword takes the password,
	 * then changePeriode, then strong, so the boolean and the String swap places between the two
	 * calls.
	 */
	public MessageBean createUser(String username, String fullname, String password, boolean strongPassword, String changePeriode) throws RemoteException, ImmutableException, DuplicateEntityException;

	public Vector getAllUsers() throws RemoteException;

	public ExtendedUserVO getUserVOExtended(String name) throws RemoteException;

	/**
	 * Adds an ignoreCache flag that the one-argument form lacks. buildCache is the method here
	 * that acts on the cache itself.
	 */
	public ExtendedUserVO getUserVOExtended(String name, boolean ignoreCache) throws RemoteException;

	public Collection getKeysOfUser(String name) throws RemoteException;

	/**
	 * The type is an int and the value a plain Object. deleteProperty takes the same int type with
	 * the key, so both calls must use the same type code.
	 */
	public boolean addPropertyToUser(String name, int type, String key, Object value) throws RemoteException;

	public MessageBean setPassword(String name, String password, String changePeriode, boolean strong, boolean sendMail) throws RemoteException;

	public Vector getApplicationsForUser(String username) throws RemoteException;

	public boolean deleteUser(String username) throws RemoteException;

	public boolean setUserVO(ExtendedUserVO vo, boolean isAdmin) throws RemoteException;

	public ExtendedUserVO getUserByIDExtended(Long ID) throws RemoteException;

	public UserVO getUserVO(String name) throws RemoteException;

	public UserVO getUserByID(Long userId) throws RemoteException;

	public MessageFromServer existsUser(String username, String fullname, String email) throws RemoteException;

	public Long getUserIDFromName(String name) throws RemoteException;

	public boolean checkPassword(String username, String password) throws RemoteException;

	public boolean setUserChangePassword(String username) throws RemoteException;

	public Vector getAllUsersExtended(boolean includeGlobalyDisabledUsers) throws RemoteException;

	/**
	 * This overload adds excludeUsersWithOutSambaAccount after includeGlobalyDisabledUsers.
	 */
	public Vector getAllUsersExtended(boolean includeGlobalyDisabledUsers, boolean excludeUsersWithOutSambaAccount) throws RemoteException;

	/**
	 * Both regex finders take a realm and return a Collection, not the Vector that the getAll
	 * methods return.
	 */
	public Collection findUserVOByRegEx(String regex, String realm) throws RemoteException;

	public Collection findUserVOExtendedByRegEx(String regex, String realm) throws RemoteException;

	/**
	 * Declares a bare Exception as well as RemoteException, as getLdapTreeRoot also does, so
	 * callers must catch Exception.
	 */
	public OrganizationalunitsLdap getOrganizationalunitsLdap4CurrentDomain() throws RemoteException, Exception;

	/**
	 * Takes thirteen positional arguments. Several of them share names with values held in
	 * SambaParameters, such as logonScript, loginShell, profilePath, dirDrive, uId and the user
	 * SID, which getSambaInitialProperties returns.
	 */
	public boolean createSambaAccount4User(String username, String fullname, String domain, String email, String logonScript, String loginShell, String profilePath, String winHomeDir, String sambaHomeDir, String dirDrive, String userSid, Long uId, Long samba_groupId) throws RemoteException;

	/**
	 * Unlike removeLdapEntry, which reports a boolean, this returns void and throws
	 * NamingException, FinderException and RemoveException directly.
	 */
	public void removeUserLdapEntry(Long userid, String parentDN) throws RemoteException, NamingException, FinderException, RemoveException;

	public boolean removeLdapEntry(String dn) throws RemoteException;

	public boolean updateSambaData(String username, String logonScript, String loginShell, String dirDrive, Long samba_groupId) throws RemoteException;

	public boolean deleteProperty(String username, String propertyKey, int type) throws RemoteException;

	public boolean setStatusOfUserForApplicationLogin(String username, boolean status) throws RemoteException;

	public void buildCache() throws RemoteException;

	public Collection getSambaGroups() throws RemoteException;

	public SambaParameters getSambaInitialProperties() throws RemoteException;

	public String getLdapTreeRoot() throws RemoteException, NamingException, FinderException, Exception;

	public boolean addSambaProject(SambaProjectVO projectVO) throws RemoteException;

	/**
	 * Overload that takes the Long values gid_r_t, gid_w_t and uid_t after the project.
	 */
	public boolean addSambaProject(SambaProjectVO projectVO, Long gid_r_t, Long gid_w_t, Long uid_t) throws RemoteException;

	public boolean editSambaProject(SambaProjectVO projectVO) throws RemoteException;

	/**
	 * Looks the project up by name. The overload looks it up by Long id, and removeSambaProject
	 * takes only the id.
	 */
	public SambaProjectVO getSambaProject(String projectName) throws RemoteException;

	public SambaProjectVO getSambaProject(Long id) throws RemoteException;

	public boolean removeSambaProject(Long id) throws RemoteException;

	public Collection getAllSambaProjects() throws RemoteException;

	public boolean addSambaDomainComputer(SambaDomainComputerVO comp) throws RemoteException;

	/**
	 * Looks the computer up by name. The overload takes a Long id, which removeSambaDomainComputer
	 * also uses.
	 */
	public SambaDomainComputerVO getSambaDomainComputer(String computerName) throws RemoteException;

	public SambaDomainComputerVO getSambaDomainComputer(Long id) throws RemoteException;

	public Collection getAllSambaDomainComputers() throws RemoteException;

	public boolean editSambaDomainComputer(SambaDomainComputerVO comp) throws RemoteException;

	public boolean removeSambaDomainComputer(Long id) throws RemoteException;

	public boolean reorganizeSambaProjectRights4User(String username) throws RemoteException;

	/**
	 * Takes a Vector of users and an excludeInactives flag, and returns a Vector.
	 */
	public Vector getPwdUsers(Vector usersOfInstitute, boolean excludeInactives) throws RemoteException;

	public Vector getUsersExtWhereUserIsInstAdmin(Long userId) throws RemoteException;
}
