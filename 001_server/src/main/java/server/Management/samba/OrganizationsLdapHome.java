/*
 * Creates organizations from an id and o, and finds one by key or by dc.
 */
package server.Management.samba;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface OrganizationsLdapHome extends EJBLocalHome {
    
    public OrganizationsLdap create(Long id, String o)
    throws CreateException;
    
    /**
     * Single-result finder taking a dc value.
     */
    public OrganizationsLdap findByDC(String dc) throws FinderException;
    
    public OrganizationsLdap findByPrimaryKey(Long id) throws FinderException;
}
