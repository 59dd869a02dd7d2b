/*
 * Local view of an organization record: dn and dc can be set, while id and o are fixed once
 * created.
 */
package server.Management.samba;

import javax.ejb.EJBLocalObject;

/**
 * Rama de ldap estandar ldap
 *
 */
public interface OrganizationsLdap extends EJBLocalObject{
    
    public Long getId();

    public void setDn(String dn);
    public String getDn();
    
    
    public String getO();

    public void setDc(String dc);
    public String getDc();
}
