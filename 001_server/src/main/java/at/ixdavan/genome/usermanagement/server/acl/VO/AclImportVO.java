package at.ixdavan.genome.usermanagement.server.acl.VO;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;

import java.io.Serializable;
import java.util.Vector;

/**
 * The content of an acl export file: the application with its groups, resources and acls.
 */
public class AclImportVO implements Serializable
{
    private ApplicationVO application;
    private Vector groups;
    private Vector resources;
    private Vector acls;

    /**
     * @param groups SmallGroupVOs
     * @param resources ResourceVOs
     * @param acls AclVOs
     */
    public AclImportVO(ApplicationVO application, Vector groups, Vector resources, Vector acls)
    {
        this.application = application;
        this.groups = groups;
        this.resources = resources;
        this.acls = acls;
    }

    public ApplicationVO getApplication()
    {
        return application;
    }

    public Vector getGroups()
    {
        return groups;
    }

    public Vector getResources()
    {
        return resources;
    }

    public Vector getAcls()
    {
        return acls;
    }
}
