package server.Management.samba;

import javax.ejb.EJBLocalObject;

/**
 * Rama de ldap estandar ldap*
 * Unidades organizativas. Para las prncipales ramas de
 * usuarios y grupos de ldap
 *
 */

public interface OrganizationalunitsLdap extends EJBLocalObject{

    /**
     * The id is drawn from a sequence at create. No setter is exposed, since it is the key.
     */
    public Long getId();
    
    /**
     * dn, ou and description can all be changed after creation.
     */
    public void setDn(String dn);
    public String getDn();

    public void setOu(String ou);
    public String getOu();

    public void setDescription(String description);
    public String getDescription();
}
