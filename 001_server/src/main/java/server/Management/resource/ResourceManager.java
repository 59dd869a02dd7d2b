/*
 * Remote business interface of the ResourceManager session bean, created via
 * ResourceManagerHome.create(). A resource is addressed by realm and key. Every method except
 * getAllResources takes the realm as its first argument.
 */
package server.Management.resource;

import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the ResourceManager bean.
 */
public interface ResourceManager extends EJBObject {

	public boolean createResource(String pRealm, String pKey, String pDescription, String pAccess) throws RemoteException;

	public boolean deleteResource(String pRealm, String pKey) throws RemoteException;

	public Vector getResourcesOfApplication(String pRealm) throws RemoteException;

	/**
	 * Despite the method name, the realm comes first and the key second, as in the other methods.
	 */
	public ResourceVO getResourceByKeyAndRealm(String pRealm, String pKey) throws RemoteException;

	public Vector getAllResources() throws RemoteException;

	public Collection getAclFromResoucre(String pRealm, String pResourceKey) throws RemoteException;

	/**
	 * The access levels travel as a single String, the same form that createResource and
	 * updateResource take.
	 */
	public String getAccessLevelsFromResource(String pRealm, String pKey) throws RemoteException;

	public boolean updateResource(String pRealm, String pKey, String pDescription, String pAccessLevels) throws RemoteException;
}
