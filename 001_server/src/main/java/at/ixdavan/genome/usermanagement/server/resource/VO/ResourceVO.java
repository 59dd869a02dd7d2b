package at.ixdavan.genome.usermanagement.server.resource.VO;

import java.io.Serializable;

/**
 * Value object of a resource of a realm and the access levels it offers.
 */
public class ResourceVO implements Serializable
{
    private Long id;
    private String realm;
    private String resourceKey;
    private String availAccess;
    private String description;

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getRealm()
    {
        return realm;
    }

    public void setRealm(String realm)
    {
        this.realm = realm;
    }

    public String getResourceKey()
    {
        return resourceKey;
    }

    public void setResourceKey(String resourceKey)
    {
        this.resourceKey = resourceKey;
    }

    public String getAvailAccess()
    {
        return availAccess;
    }

    public void setAvailAccess(String availAccess)
    {
        this.availAccess = availAccess;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
