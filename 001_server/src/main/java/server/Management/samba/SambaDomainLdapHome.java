/*
 * Local home for the Samba domain record: creates it from an id and a project path, and finds it
 * by Double key or by domain name.
 */
package server.Management.samba;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SambaDomainLdapHome extends EJBLocalHome {
    
    public SambaDomainLdap create(
            Double id,
            String sambaProjectPath)
    throws
            CreateException;
    
    public SambaDomainLdap findByDomain(String sambaDomainName)
    throws
            FinderException;
    
    public SambaDomainLdap findByPrimaryKey(Double id) throws FinderException;
}
