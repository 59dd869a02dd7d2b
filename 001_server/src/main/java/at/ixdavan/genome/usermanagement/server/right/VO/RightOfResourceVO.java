package at.ixdavan.genome.usermanagement.server.right.VO;

import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The rights of a user on one resource: the user's own acl and the acl of one of its groups.
 */
public class RightOfResourceVO implements Serializable
{
    private String resourceKey;
    private ResourceVO resource;
    private AclVO userAcl;
    private AclVO groupAcl;

    public void setResourceKey(String resourceKey)
    {
        this.resourceKey = resourceKey;
    }

    public ResourceVO getResource()
    {
        return resource;
    }

    public void setResource(ResourceVO resource)
    {
        this.resource = resource;
    }

    public void setUserAcl(AclVO userAcl)
    {
        this.userAcl = userAcl;
    }

    public void setGroupAcl(AclVO groupAcl)
    {
        this.groupAcl = groupAcl;
    }

    /**
     * The access levels of the user acl and the group acl together, each once, joined with "-"
     * (e.g. "Read" and "Write-Delete" give "Read-Write-Delete"); "" when there is no acl.
     */
    public String getAllAccessLevel()
    {
        Vector levels = new Vector();
        AclVO[] acls = { userAcl, groupAcl };
        for (int i = 0; i != acls.length; i++)
        {
            if (acls[i] == null || acls[i].getAccessLevel() == null)
                continue;
            StringTokenizer tokenizer = new StringTokenizer(acls[i].getAccessLevel(), "-");
            while (tokenizer.hasMoreTokens())
            {
                String level = tokenizer.nextToken();
                if (!levels.contains(level))
                    levels.add(level);
            }
        }
        StringBuffer all = new StringBuffer();
        for (int i = 0; i != levels.size(); i++)
        {
            if (i > 0)
                all.append("-");
            all.append(levels.get(i));
        }
        return all.toString();
    }
}
