package server.Management.samba.vo;

import java.io.Serializable;
import java.util.Vector;

import server.Management.samba.ejb.SambaProject;

/**
 * Value object of a Samba project: name, description and the users (UserVO) and groups
 * (SambaGroupVO) with read and with write access.
 */
public class SambaProjectVO implements Serializable {

    private Long id;
    private String name;
    private String description;
    private Vector usersRead;
    private Vector usersWrite;
    private Vector groupsRead;
    private Vector groupsWrite;

    /**
     * A project as a client describes it: the users (UserVO) and groups (SambaGroupVO) with read
     * and with write access; a null list leaves that access as it is.
     */
    public SambaProjectVO(String name, String description, Vector usersRead, Vector usersWrite,
            Vector groupsRead, Vector groupsWrite) {
        this.name = name;
        this.description = description;
        this.usersRead = usersRead;
        this.usersWrite = usersWrite;
        this.groupsRead = groupsRead;
        this.groupsWrite = groupsWrite;
    }

    /**
     * Copies the values of the project; the entity itself is not kept.
     */
    public SambaProjectVO(SambaProject project) {
        this.id = project.getId();
        this.name = project.getName();
        this.description = project.getDescription();
        this.usersRead = new Vector(project.getSambaUser_ReadVO());
        this.usersWrite = new Vector(project.getSambaUser_WriteVO());
        this.groupsRead = new Vector(project.getSambaGroup_ReadVO());
        this.groupsWrite = new Vector(project.getSambaGroup_WriteVO());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Vector getUsersRead() {
        return usersRead;
    }

    public Vector getUsersWrite() {
        return usersWrite;
    }

    public Vector getGroupsRead() {
        return groupsRead;
    }

    public Vector getGroupsWrite() {
        return groupsWrite;
    }

    public String toString() {
        return name + " (id " + id + "): " + description
                + ", read: users " + usersRead + " groups " + groupsRead
                + ", write: users " + usersWrite + " groups " + groupsWrite;
    }
}
