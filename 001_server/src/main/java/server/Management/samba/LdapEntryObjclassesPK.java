/*
 * Composite key of entry id and object class name; two keys match only when both parts match, and
 * a null part equals only null.
 */
package server.Management.samba;

import java.io.Serializable;

public class LdapEntryObjclassesPK implements Serializable {
    
    /**
     * These public fields must keep the names of the bean's persisted fields, because the
     * container fills and reads the key through them.
     */
    public Long entryId;
    public String ocName;
    
    public LdapEntryObjclassesPK() { }
    
    public LdapEntryObjclassesPK(
            Long entryId,
            String ocName) {
        this.entryId = entryId;
        this.ocName = ocName;
    }
    
    public boolean equals(Object ob) {
        if ((ob != null) && (getClass().equals(ob.getClass()))) {
            LdapEntryObjclassesPK pk = (LdapEntryObjclassesPK) ob;
            
            boolean byEntryId = (entryId == null && pk.entryId == null)
                    || (entryId != null && entryId.equals(pk.entryId));
            
            boolean byOcName = (ocName == null && pk.ocName == null)
                    || (ocName != null && ocName.equals(pk.ocName));
            
            return byEntryId && byOcName;
            
        } else {
            return false;
        }
    }
    
    public int hashCode() {
        // For entry 5 and class "top" this hashes the string "5top", and a null part appends
        // "null"; equal keys always give the same string.
        return (new StringBuffer()
                .append(entryId)
                .append("")
                .append(ocName))
                .toString().hashCode();
    }
    
}
