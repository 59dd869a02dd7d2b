/*
 * Local home for group records: create passes all seven fields to GroupsLdapBean.ejbCreate in the
 * same order, and the finders return one record by key or by cn.
 */
package server.Management.samba;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface GroupsLdapHome extends EJBLocalHome {
    
    public GroupsLdap create(String dn,
                             String description,
                             Long gidNumber,
                             String cn,
                             String displayName,
                             String sambaSID,
                             Long sambaGroupType)
            throws CreateException;
    
    
    public GroupsLdap findByCN(String cn)
            throws FinderException;
    
    public GroupsLdap findByPrimaryKey(Long id) throws FinderException;
    
}
