/*
 * Local home for the project entity. create takes the project value object, the read and write
 * group ids, the SID base, the algorithmic RID base and the domain's organizational unit, and
 * passes them all to the bean's create callbacks. The finders return one project by id or by name,
 * or every project.
 */
package server.Management.samba.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import server.Management.samba.OrganizationalunitsLdap;
import server.Management.samba.vo.SambaProjectVO;

/**
 * @ejb.bean
 *  name="SambaProject"
 *  type="CMP"
 *  local-jndi-name="SambaProject"
 *  primkey-field="id"
 *
 * @ejb.finder
 *  signature="java.util.Collection findAll()"
 *
 * @ejb.finder
 *  signature="server.Management.samba.ejb.SambaProject findByName(java.lang.String name)"
 */
public interface SambaProjectHome extends EJBLocalHome {

    SambaProject create(SambaProjectVO vo,
                        Long gid_r,
                        Long gid_w,
                        String groupSidBase,
                        String sambaAlgorithmicRidBase,
                        OrganizationalunitsLdap organizationalunitsLdap4currentDomain
    ) throws CreateException;

    public SambaProject findByPrimaryKey(Long id) throws FinderException;

    public Collection findAll() throws FinderException;

    /**
     * Declared as a single-object finder in the tag above, so a name that matches no project
     * raises a FinderException.
     */
    public SambaProject findByName(String name) throws FinderException;
}
