/*
 * Describes an account entry from LDAP, taking the user name and server name from the entry's DN.
 * Identity for equals and hashCode rests only on the id and the server name.
 */
package at.ixdavan.genome.usermanagement.server.unixserver.VO;

import com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntries;

import java.io.Serializable;

public class LdapAccountVO implements Serializable
{

    /**
     * Never set by the constructor, so it stays null until setId is called.
     */
    private Long id;
    private String dn;
    private String username;
    private String servername;

    // username and servername are the values of the first two RDNs of the entry's DN
    public LdapAccountVO(LdapEntries ldapEntry)
    {
        this.dn = ldapEntry.getDn();
        String entryDn = ldapEntry.getDn();
        // Worked example for a DN of uid=u1,cn=host1,ou=people: the first '=' and the first ','
        // bound u1, then the next '=' and the next ',' bound host1. A DN with fewer than two
        // commas makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
        int first = entryDn.indexOf("=");
        int second = entryDn.indexOf(",");
        username = ldapEntry.getDn().substring((first + 1), second);
        first = entryDn.indexOf("=", first + 1);
        second = entryDn.indexOf(",", second + 1);
        servername = ldapEntry.getDn().substring((first + 1), second);
    }

    /**
     * Only id and servername are compared, as in hashCode. Two entries for different users on the
     * same server, both with no id, are equal.
     */
    public boolean equals(Object obj)
    {
        if ((obj != null) && (this.getClass().equals(obj.getClass())))
        {
            LdapAccountVO that = (LdapAccountVO) obj;
            return ((this.getId() == null && that.getId() == null) || (this.getId() != null && this
                    .getId().equals(that.getId())))
                    && ((this.getServername() == null && that.getServername() == null) || (this.getServername() != null && this
                    .getServername().equals(that.getServername())));
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        // A null id or server name appends as the text null, which matches equals treating two
        // nulls as equal.
        return new StringBuffer().append(id).append(servername).toString().hashCode();
    }

    public String getDn()
    {
        return this.dn;
    }

    public Long getId()
    {
        return this.id;
    }

    public String getServername()
    {
        return this.servername;
    }

    public String getUsername()
    {
        return this.username;
    }


    /**
     * Replaces the stored DN; username and servername keep the values parsed from the old one.
     */
    public void setDc(String dn)
    {
        this.dn = dn;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setServername(String servername)
    {
        this.servername = servername;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String toString()
    {
        return new StringBuffer().append("user: ").append(this.username)
                .append(", servername: ").append(this.servername).toString();
    }

}
