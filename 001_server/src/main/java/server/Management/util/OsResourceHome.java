package server.Management.util;

/**
 * Local home interface for Enterprise Bean: OsResource
 */
public interface OsResourceHome extends javax.ejb.EJBLocalHome {
	/**
	 * Creates an instance from a Key for Entity Bean: OsResource
	 */
	public server.Management.util.OsResource create(java.math.BigDecimal id)
		throws javax.ejb.CreateException;

	/**
	 * Finds an instance using a key for Entity Bean: OsResource
	 */
	public server.Management.util.OsResource findByPrimaryKey(java.math.BigDecimal primaryKey)
		throws javax.ejb.FinderException;
}
