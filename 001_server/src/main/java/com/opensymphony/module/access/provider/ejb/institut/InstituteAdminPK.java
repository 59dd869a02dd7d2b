/*
 * Compound key for the institute-to-user link entity, equal when both ids match, with null
 * matching only null. Its public fields mirror the entity's CMP field names, and the public
 * no-argument constructor lets the container create and fill it.
 */
package com.opensymphony.module.access.provider.ejb.institut;

/**
 * Primary Key class for the InstituteAdmin entity bean.<p>
 * 
 * @see com.opensymphony.module.access.provider.ejb.institut.InstituteAdmin
 */
public class InstituteAdminPK implements java.io.Serializable {
    public Long instituteId;
    public Long userId;

    /**
     * Parameterless constructor for primary key class.<p>
     */
    public InstituteAdminPK() {
        super();
    }

    public InstituteAdminPK(Long instituteId, Long userId) {
        this.instituteId = instituteId;
        this.userId = userId;
    }

    /**
     * Tests the other object for equality.<p>
     */
    public boolean equals(Object obj) {
        // Requires exactly the same class, so null, another type or a subclass instance gives
        // false.
        if ((obj == null) || !(getClass().equals(obj.getClass()))) {
            return false;
        }

        InstituteAdminPK instadmin = (InstituteAdminPK)obj;

        return ((
                ((this.instituteId == null) && (instadmin.instituteId == null))
                || ((this.instituteId != null)
                && this.instituteId.equals(instadmin.instituteId)))
                && ((
                ((this.userId == null) && (instadmin.userId == null))
                || ((this.userId != null)
                && this.userId.equals(instadmin.userId)))));

    }

    /**
     * Computes hash code.<p>
     */
    public int hashCode() {
        // Concatenates the ids' text, with a null id appending "null". instituteId 12 and userId 3
        // give "123", as do 1 and 23; equals still tells these keys apart.
        return (new StringBuffer().append(instituteId).append(userId).toString()).hashCode();
    }
}
