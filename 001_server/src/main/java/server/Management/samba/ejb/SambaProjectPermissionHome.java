/*
 * Local home for the permission entity. create passes a project name, a purpose, a description, a
 * group id, a group SID and the domain's organizational unit to the bean's create callbacks.
 * findByPrimaryKey returns one permission by its Long id.
 */
package server.Management.samba.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import server.Management.samba.OrganizationalunitsLdap;

/**
 * @ejb.bean
 *  name="SambaProjectPermission"
 *  type="CMP"
 *  local-jndi-name="SambaProjectPermission"
 *  primkey-field="id"
 *
 */
public interface SambaProjectPermissionHome extends EJBLocalHome {

    SambaProjectPermission create(
            String projectName,
            String purpose,
            String projectDescription,
            Long gid,
            String groupSid,
            OrganizationalunitsLdap organizationalunitsLdap4currentDomain
    )
            throws CreateException;

    SambaProjectPermission findByPrimaryKey(Long id) throws FinderException;

}
