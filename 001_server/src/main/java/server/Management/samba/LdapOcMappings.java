/*
 * Local view of one mapping record keyed by an Integer id, with a name, a table and column, create
 * and delete procedure names and an expect-return flag; every field except id is settable.
 */
package server.Management.samba;

import javax.ejb.EJBLocalObject;

public interface LdapOcMappings extends EJBLocalObject{
    
    public Integer getId();
    
    public void setName(String name);
    public String getName();
    
    public void setKeytbl(String keytbl);
    public String getKeytbl();
    
    public void setKeycol(String keycol);
    public String getKeycol();
    
    public void setCreateProc(String createProc);
    public String getCreateProc();
    
    public void setDeleteProc(String deleteProc);
    public String getDeleteProc();
    
    public void setExpectReturn(Byte expectReturn);
    public Byte getExpectReturn();
    
}
