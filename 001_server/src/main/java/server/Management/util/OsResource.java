/*
 * Local interface of the resource entity bean, exposing its id and its realm, resource key,
 * description and available-access fields.
 */
package server.Management.util;

/**
 * Local interface for Enterprise Bean: Resource
 */
public interface OsResource extends javax.ejb.EJBLocalObject {
	/**
	 * There is no setter for id; it is fixed by the key given to OsResourceHome.create.
	 */
	public java.math.BigDecimal getId();

	public void setRealm(java.lang.String newRealm);

	public java.lang.String getRealm();

	public void setResourcekey(java.lang.String newResourcekey);

	public java.lang.String getResourcekey();

	public void setDescription(java.lang.String newDescription);

	public java.lang.String getDescription();

	public void setAvailaccess(java.lang.String newAvailaccess);

	public java.lang.String getAvailaccess();
}
