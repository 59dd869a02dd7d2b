package at.ixdavan.genome.usermanagement.server.user.VO;

import java.io.Serializable;

/**
 * Value object of a user: id, name and full name.
 */
public class UserVO implements Serializable
{
    private Long id_;
    private String name_;
    protected String fullname_;

    public UserVO(Long id, String name, String fullname)
    {
        id_ = id;
        name_ = name;
        fullname_ = fullname;
    }

    public Long getID()
    {
        return id_;
    }

    public void setID(Long id)
    {
        id_ = id;
    }

    public String getName()
    {
        return name_;
    }

    /**
     * The name, followed by the full name in brackets when there is one.
     */
    public String toString()
    {
        return fullname_ == null ? name_ : name_ + " (" + fullname_ + ")";
    }
}
