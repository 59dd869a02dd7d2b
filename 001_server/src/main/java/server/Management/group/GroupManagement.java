/*
 * Remote business interface of the GroupManagement session bean, obtained from
 * GroupManagementHome.create() and called over RMI. It manages groups, the users in a group and
 * the applications a group is enabled in. It also covers the admin flag of a group within a realm.
 */
package server.Management.group;

import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import com.opensymphony.module.user.DuplicateEntityException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the GroupManagement bean.
 */
public interface GroupManagement extends EJBObject {

	public Vector getAllGroups() throws RemoteException;

	/**
	 * Besides RemoteException it declares DuplicateEntityException, so callers must catch that
	 * checked exception as well.
	 */
	public boolean createGroup(String groupname) throws RemoteException, DuplicateEntityException;

	public boolean deleteGroup(String groupname) throws RemoteException;

	public boolean addUserToGroup(String username, String groupname) throws RemoteException;

	public boolean deleteUserFromGroup(String username, String groupname) throws RemoteException;

	public Vector getAllGroupsOfUser(String username) throws RemoteException;

	public Vector getAllUsersOfGroup(String groupname) throws RemoteException;

	public Vector getApplicationsGroupIsEnabled(String groupname) throws RemoteException;

	/**
	 * getGroup, setGrouptoAdminstrator, unsetGrouptoAdminstrator and isGroupAdmin all take the
	 * realm as their second argument.
	 */
	public SmallGroupVO getGroup(String groupname, String realm) throws RemoteException;

	public boolean setGrouptoAdminstrator(String groupname, String realm) throws RemoteException;

	public boolean unsetGrouptoAdminstrator(String groupname, String realm) throws RemoteException;

	public boolean isGroupAdmin(String groupname, String realm) throws RemoteException;

	public boolean isUserAdminOfGroup(String adminUsername, String groupname) throws RemoteException;
}
