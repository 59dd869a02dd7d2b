package at.ixdavan.genome.usermanagement.server.application.VO;

import java.io.Serializable;

/**
 * Value object of an application (a realm).
 */
public class ApplicationVO implements Serializable
{
    private String applicationname_;

    public ApplicationVO(String applicationname)
    {
        applicationname_ = applicationname;
    }

    public String getApplicationname()
    {
        return applicationname_;
    }

    public String toString()
    {
        return applicationname_;
    }
}
