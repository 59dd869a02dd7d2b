/*
 * Read-only local view of one entry id and object class pair.
 */
package server.Management.samba;

import javax.ejb.EJBLocalObject;

public interface LdapEntryObjclasses extends EJBLocalObject{
    
    // Primary Key
    public Long getEntryId();
    public String getOcName();
    
}
