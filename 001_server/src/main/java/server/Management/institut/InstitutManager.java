/*
 * Remote business interface of the InstitutManager session bean, created through
 * InstitutManagerHome.create() and called over RMI. It handles institutes with their contact data,
 * direct and additional user members, sub-institutes under a main institute, and institute admins.
 * Several operations come in overloads that name the institute or the user either by Long id or by
 * name, so a caller that holds only a name can still make the call.
 */
package server.Management.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the InstitutManager bean.
 */
public interface InstitutManager extends EJBObject {

	public Vector getAll() throws RemoteException;

	/**
	 * Takes the contact fields as seven positional Strings. updateInstitut takes the same fields
	 * in the same order after the Long id, so swapped arguments compile without error.
	 */
	public boolean addNew(String name, String address, String city, String telephone, String email, String country, String fax) throws RemoteException;

	public boolean deleteByName(String name) throws RemoteException;

	public boolean deleteById(Long id) throws RemoteException;

	public InstitutVO getById(Long Id) throws RemoteException;

	public InstitutVO getByName(String name) throws RemoteException;

	/**
	 * addUserToInstitut has two overloads, one taking the institute as a Long id and one taking an
	 * institute name. addUserToAdditionalInstitute is overloaded the same way.
	 */
	public boolean addUserToInstitut(String username, Long id) throws RemoteException;

	public boolean deleteUserFromInstitut(String username, Long id) throws RemoteException;

	public Vector getAllUsersOfInstitut(Long id) throws RemoteException;

	public boolean updateInstitut(Long id, String name, String address, String city, String telephone, String email, String country, String fax) throws RemoteException;

	public boolean addUserToInstitut(String username, String institutname) throws RemoteException;

	public boolean addUserToAdditionalInstitute(String username, String institutename) throws RemoteException;

	public boolean addUserToAdditionalInstitute(String username, Long id) throws RemoteException;

	public Vector getAdditionalUsersOfInstitute(Long id) throws RemoteException;

	/**
	 * The main institute is given by id and the new sub-institute as an InstitutVO.
	 * getMainInstitute goes the other way, from a sub-institute id to its main institute.
	 */
	public boolean addSubinstitute(Long mainInstituteId, InstitutVO vo) throws RemoteException;

	public InstitutVO getMainInstitute(Long subInstituteId) throws RemoteException;

	/**
	 * addInstituteAdmin and deleteInstituteAdmin each have one form that takes a Long userId and
	 * another that takes a String username.
	 */
	public boolean addInstituteAdmin(Long instituteId, Long userId) throws RemoteException;

	public boolean deleteInstituteAdmin(Long instituteId, Long userId) throws RemoteException;

	/**
	 * getAllInstitutesWhereUserIsAdmin and getInstitutesWhereUserIsDirectAdmin each come in two
	 * overloads, one taking a Long userId and one taking a String username.
	 */
	public Vector getAllInstitutesWhereUserIsAdmin(Long userId) throws RemoteException;

	public Vector getInstitutesWhereUserIsDirectAdmin(Long userId) throws RemoteException;

	public Vector getAdminsOfInstitute(Long instituteId) throws RemoteException;

	public Vector getAllInstitutesWhereUserIsAdmin(String username) throws RemoteException;

	public Vector getInstitutesWhereUserIsDirectAdmin(String username) throws RemoteException;

	public boolean addInstituteAdmin(Long instituteId, String username) throws RemoteException;

	public boolean deleteInstituteAdmin(Long instituteId, String username) throws RemoteException;

	public Vector getIndirektUsersOfInstitute(Long instituteId) throws RemoteException;

	public Vector getIndirectAdminsOfInstitute(Long instituteId) throws RemoteException;
}
