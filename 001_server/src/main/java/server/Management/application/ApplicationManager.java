/*
 * Remote business interface of the ApplicationManager session bean, created through
 * ApplicationManagerHome.create() and called over RMI, so each method declares RemoteException. It
 * covers applications with their users and groups, enable and disable flags, admins,
 * authentication rules and default rulesets. It also covers application passwords, login logging
 * and shared groups. Some methods name the application a realm, and setAdminForRealm still takes a
 * parameter named application. Most mutators report through a boolean, and lists come back as
 * Vectors with untyped elements.
 */
package server.Management.application;

import com.opensymphony.module.access.provider.ejb.VO.ApplicationPasswordVO;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the ApplicationManager bean.
 */
public interface ApplicationManager extends EJBObject {

	public Vector getAllApplications() throws RemoteException;

	public boolean addUserToApplication(String application,String user) throws RemoteException;

	public boolean addGroupToApplication(String application,String group) throws RemoteException;

	public boolean deleteUserInApplication(String application,String user) throws RemoteException;

	public boolean deleteGroupInApplication(String application,String group) throws RemoteException;

	public Vector getAllGroupsEnabledInApplication(String application) throws RemoteException;

	/**
	 * The rule travels as a raw byte array, and getAuthenticationRule returns it in the same form.
	 */
	public boolean setAuthenticationRule(String application, byte[] rule) throws RemoteException;

	public byte[] getAuthenticationRule(String application) throws RemoteException;

	public boolean addApplication(String application) throws RemoteException;

	public boolean deleteApplication(String application) throws RemoteException;

	public boolean deleteDefaultRuleset(String application) throws RemoteException;

	public String getDefaultRuleset(String application) throws RemoteException;

	public boolean setAdminForRealm(String application,String username) throws RemoteException;

	public Vector getAdminOfRealm(String application) throws RemoteException;

	public boolean isAdminOfRealm(String application, String username) throws RemoteException;

	public boolean deleteAdminOfRealm(String application,String username) throws RemoteException;

	/**
	 * Takes the includeGlobalyDisabledUsers flag after the application, in the same position that
	 * getAllUsersOfApplicationWithGroups uses.
	 */
	public Vector getAllUsersEnabledInApplication(String application,boolean includeGlobalyDisabledUsers) throws RemoteException;

	public ApplicationPasswordVO getApplicationPassword(String application) throws RemoteException;

	/**
	 * Takes no password argument, unlike editApplicationPassword, which receives the password as a
	 * String.
	 */
	public boolean setNewApplicationPassword(String application) throws RemoteException;

	public boolean editApplicationPassword(String application,String password) throws RemoteException;

	public boolean deleteApplicationPassword(String application) throws RemoteException;

	/**
	 * The user comes first and the application second, the reverse of addUserToApplication. The
	 * three enable and disable methods below keep this user-or-group-first order, so a swapped
	 * call still compiles.
	 */
	public boolean disableUserInApplication(String user,String application) throws RemoteException;

	public boolean enableUserInApplication(String user,String application) throws RemoteException;

	public boolean disableGroupInApplication(String group, String application) throws RemoteException;

	public boolean enableGroupInApplication(String group,String application) throws RemoteException;

	public Vector getLoggingInformation(String user, String application) throws RemoteException;

	public Vector getAdmingroup(String application) throws RemoteException;

	/**
	 * Takes a boolean state after the application and the user.
	 */
	public boolean deleteLogging(String application, String user, boolean state) throws RemoteException;

	/**
	 * The two dates are Long values. getLoggingInfoDates takes the same application, user, date1,
	 * date2 order.
	 */
	public boolean deleteLoggingDate(String application, String user, Long date1, Long date2) throws RemoteException;

	public Vector getLoggingInfoDates(String application, String username, Long date1, Long date2) throws RemoteException;

	public boolean deleteLoggingOfApplication(String application) throws RemoteException;

	public Vector getAllUsersOfApplicationWithGroups(String application,boolean includeGlobalyDisabledUsers) throws RemoteException;

	public boolean deleteUserInRealmEntry(String username, String realm) throws RemoteException;

	public Vector getApplicationsWhereUserIsAdmin(String username) throws RemoteException;

	/**
	 * Takes an includeShared flag after the username, and the name getGroupsWhereUserIsAmin must
	 * be called as spelled.
	 */
	public Vector getGroupsWhereUserIsAmin(String username,boolean includeShared) throws RemoteException;

	public boolean addSharedGroupToApplication(String application, String groupname) throws RemoteException;

	public boolean removeSharedGroupFromApplication(String application, String groupname) throws RemoteException;

	public Vector getSharedGroupsOfApplication(String application) throws RemoteException;
}
