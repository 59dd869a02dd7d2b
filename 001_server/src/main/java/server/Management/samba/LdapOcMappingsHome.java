/*
 * Creates a mapping from its id alone and finds one by id or by name.
 */
package server.Management.samba;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LdapOcMappingsHome extends EJBLocalHome {
    
    public LdapOcMappings create(Integer id)
            throws CreateException;
    
    /**
     * Single-result finder, so name is expected to match at most one mapping.
     */
    public LdapOcMappings findbyName(String name) throws FinderException;
    
    public LdapOcMappings findByPrimaryKey(Integer id) throws FinderException;
   
}
