/*
 * Compound key of the sub-institute link, holding main and sub institute ids. Two keys are equal
 * when both ids match, with nulls matching only nulls. The container uses the public fields and
 * the no-argument constructor to build and fill it.
 */
package com.opensymphony.module.access.provider.ejb.institut;

/**
 * Primary Key class for the SubInstitute entity bean.<p>
 *
 * @see com.opensymphony.module.access.provider.ejb.institut.SubInstitute
 */
public class SubInstitutePK implements java.io.Serializable {
    public Long mainInstituteId;
    public Long subInstituteId;

    /**
     * Parameterless constructor for primary key class.<p>
     */
    public SubInstitutePK() {
        super();
    }

    public SubInstitutePK(Long mainInstituteId, Long subInstituteId) {
        this.mainInstituteId = mainInstituteId;
        this.subInstituteId = subInstituteId;
    }

    /**
     * Tests the other object for equality.<p>
     */
    public boolean equals(Object obj) {
        // Compares only against exactly the same class; null or any other type gives false.
        if ((obj == null) || !(getClass().equals(obj.getClass()))) {
            return false;
        }

        SubInstitutePK other = (SubInstitutePK)obj;

        // Each id is checked null-safely: both null counts as a match, while only one null is a
        // mismatch.
        return ((
                ((this.mainInstituteId == null) && (other.mainInstituteId == null))
                || ((this.mainInstituteId != null)
                && this.mainInstituteId.equals(other.mainInstituteId)))
                && ((
                ((this.subInstituteId == null) && (other.subInstituteId == null))
                || ((this.subInstituteId != null)
                && this.subInstituteId.equals(other.subInstituteId)))));

    }

    /**
     * Computes hash code.<p>
     */
    public int hashCode() {
        // Hashes the concatenated ids, so main 5 with sub 10 hashes as "510", the same as main 51
        // with sub 0; equals tells them apart. Equal keys always build the same string and so get
        // the same hash.
        return (new StringBuffer().append(mainInstituteId).append(subInstituteId).toString()).hashCode();
    }
}
