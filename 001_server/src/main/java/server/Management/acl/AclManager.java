/*
 * Remote business interface of the AclManager session bean. A client gets an instance from
 * AclManagerHome.create() and calls it over RMI, so each method declares RemoteException. The
 * methods create, read, update and delete access-control entries addressed by realm, resource key
 * and a user or group. They also look entries up by Long id and export or import the entries of a
 * realm. Results come back as Vectors with untyped elements, as AclVO or AclImportVO, or as
 * boolean flags.
 */
package server.Management.acl;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclImportVO;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;
import org.xml.sax.SAXException;

/**
 * Remote interface of the AclManager bean.
 */
public interface AclManager extends EJBObject {

	/**
	 * Returns a MessageBean rather than the boolean the delete and update methods give, so the
	 * caller receives a message object instead of a bare success flag.
	 */
	public MessageBean createAcl(String realm, String key, String username, String groupname, String availAccess) throws RemoteException;

	public boolean deleteAclOfUser(String appName, String key, String username) throws RemoteException;

	public Vector getAllAclOfRealm(String realm) throws RemoteException;

	public Vector getAllAclByResourcesKey(String key) throws RemoteException;

	public Vector getAllAclOfRealmOfGroup(String realm, String groupname) throws RemoteException;

	public Vector getAllAclOfRealmOfUser(String realm, String username) throws RemoteException;

	public boolean deleteAclOfGroup(String realm, String key, String group) throws RemoteException;

	public boolean deleteAclByRealmAndResourceKey(String realm, String resourceKey) throws RemoteException;

	public AclVO getAclByID(Long id) throws RemoteException;

	/**
	 * Addresses the entry by the same Long id that getAclByID and deleteAclById take, with the new
	 * access level as a String.
	 */
	public boolean updateAcl(Long aclId, String accessLevel) throws RemoteException;

	public AclVO getAclByRealmAndResourceKeyAndUser(String realm, String resourceKey, String userId) throws RemoteException;

	public AclVO getAclByRealmAndResourceKeyAndGroup(String realm, String resourceKey, String groupId) throws RemoteException;

	public boolean deleteAclById(Long aclId) throws RemoteException;

	public String exportAcls(String realm, String filename) throws RemoteException;

	/**
	 * This is the only method here that also declares SAXException, so a caller must handle that
	 * checked exception as well as RemoteException.
	 */
	public AclImportVO importAclsFile(String realm, String filename) throws RemoteException, SAXException;
}
