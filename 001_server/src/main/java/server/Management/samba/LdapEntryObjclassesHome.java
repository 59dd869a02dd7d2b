/*
 * Creates entry and object class pairs and finds them either one at a time by composite key or all
 * together for one entry.
 */
package server.Management.samba;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LdapEntryObjclassesHome extends EJBLocalHome{
    
    public LdapEntryObjclasses create(
            Long entryId,
            String ocName)
            throws CreateException;
    
    /**
     * Returns every pair stored for the entry id, one per object class.
     */
    public Collection findEntryID(Long entryId)
            throws FinderException;
    
    public LdapEntryObjclasses findByPrimaryKey(LdapEntryObjclassesPK primaryKey)
            throws FinderException;
    
}
