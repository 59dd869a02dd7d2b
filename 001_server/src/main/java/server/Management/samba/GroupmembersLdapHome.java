package server.Management.samba;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface GroupmembersLdapHome extends EJBLocalHome{
    
    /**
     * Arguments reach ejbCreate in this order: memberUid as the username, then groupId.
     */
    public GroupmembersLdap create(String        memberUid,
                                   Long          groupId)
        throws CreateException;
    
    
    
    /**
     * Collection finders give an empty collection when nothing matches, not an exception.
     */
    public Collection findByUserName(String memberUid) throws FinderException;
    public Collection findLdapGroupsId(Long groupId) 
        throws FinderException;

    /**
     * Single-object finder: the membership of the user in the group; ObjectNotFoundException when
     * the user is not a member.
     */
    public GroupmembersLdap findByUserNameAndGroupId(String memberUid, Long groupId)
        throws FinderException;
    
    public GroupmembersLdap findByPrimaryKey(Long id) throws FinderException;
    
    
}
