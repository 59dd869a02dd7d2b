/*
 * Serializable value object of a Samba group whose fields are set only by the constructor. Getters
 * expose the id and the display name.
 */
package server.Management.samba.vo;

import java.io.Serializable;

/**
 * Value object of a Samba group.
 */
public class SambaGroupVO implements Serializable {

    private Long id;
    private String displayName;
    private String name;

    public SambaGroupVO(Long id, String displayName, String name) {
        this.id = id;
        this.displayName = displayName;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The name field has no getter and is visible only here. For example, id 5, display name
     * "Staff" and name "staff" give "Staff (staff, id 5)".
     */
    public String toString() {
        return displayName + " (" + name + ", id " + id + ")";
    }
}
