package at.ixdavan.genome.usermanagement.server.user.VO;

import java.io.Serializable;
import java.util.Vector;

/**
 * A user with its password hash, institutes and rights, as written to the user export.
 */
public class PwdUserVO implements Serializable
{
    private Long id_;
    private String name_;
    private String passwordHash_;
    private String firstName_;
    private String lastName_;
    private String eMail_;
    private String description_;
    private Vector institutes_;
    private Vector acls_;

    /**
     * @param institutes InstitutVOs, the main institute first
     * @param acls RightOfResourceVOs of the user
     */
    public PwdUserVO(Long id, String name, String passwordHash, String firstName, String lastName,
        String eMail, String description, Vector institutes, Vector acls)
    {
        id_ = id;
        name_ = name;
        passwordHash_ = passwordHash;
        firstName_ = firstName;
        lastName_ = lastName;
        eMail_ = eMail;
        description_ = description;
        institutes_ = institutes;
        acls_ = acls;
    }

    public Long getId()
    {
        return id_;
    }

    public String getName()
    {
        return name_;
    }

    public String getPasswordHash()
    {
        return passwordHash_;
    }

    public String getFirstName()
    {
        return firstName_;
    }

    public String getLastName()
    {
        return lastName_;
    }

    public String getEMail()
    {
        return eMail_;
    }

    public String getDescription()
    {
        return description_;
    }

    public Vector getInstitutes()
    {
        return institutes_;
    }

    public Vector getAcls()
    {
        return acls_;
    }
}
