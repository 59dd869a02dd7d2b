package server.Management.samba;

import javax.ejb.EJBLocalObject;

/**
 * Lista de memberuids de los grupos ldap
 * 
 */
public interface GroupmembersLdap extends EJBLocalObject{
    
    /**
     * No setter: the id is set once in ejbCreate and serves as the primary key.
     */
    public Long getId();

    public void setMemberUid(String memberUid);
    public String getMemberUid();

    public void setGroupId(Long groupId);
    public Long getGroupId();
    
}
