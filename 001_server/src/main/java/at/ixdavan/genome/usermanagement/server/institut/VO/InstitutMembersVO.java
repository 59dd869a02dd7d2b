package at.ixdavan.genome.usermanagement.server.institut.VO;

import java.io.Serializable;

/**
 * Value object of a member of an institute.
 */
public class InstitutMembersVO implements Serializable
{
    private Long id;
    private Long institutid;
    private String username;
    // the user's global application authentication flag
    private boolean generalStatusForApplications;

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getInstitutid()
    {
        return institutid;
    }

    public void setInstitutid(Long institutid)
    {
        this.institutid = institutid;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setGeneralStatusForApplications(boolean status)
    {
        this.generalStatusForApplications = status;
    }
}
