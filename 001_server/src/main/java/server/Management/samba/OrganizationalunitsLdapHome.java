/*
 * Local home that creates organizational units and finds one by id or by ou.
 */
package server.Management.samba;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface OrganizationalunitsLdapHome extends EJBLocalHome {
    
    /**
     * Returns a single unit, so the ou value is expected to be unique.
     */
    public OrganizationalunitsLdap findByOU(String ou)
    throws FinderException;

    public OrganizationalunitsLdap findByPrimaryKey(Long id)
            throws FinderException;

    public OrganizationalunitsLdap create(
            String dn,
            String ou,
            String description)
    throws
            CreateException;
}
