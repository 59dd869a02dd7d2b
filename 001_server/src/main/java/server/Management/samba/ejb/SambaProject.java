package server.Management.samba.ejb;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import server.Management.samba.vo.SambaProjectVO;

/**
 * Local view of a SambaProject: a shared project folder with its read and write permissions.
 */
public interface SambaProject extends EJBLocalObject {

    /**
     * @ejb.interface-method
     */
    public java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getName();

    /**
     * @ejb.interface-method
     */
    public java.lang.String getDescription();

    /**
     * @ejb.interface-method
     */
    public Collection getSambaGroup_ReadVO();

    /**
     * @ejb.interface-method
     */
    public Collection getSambaGroup_WriteVO();

    /**
     * @ejb.interface-method
     */
    public Collection getSambaUser_ReadVO();

    /**
     * @ejb.interface-method
     */
    public Collection getSambaUser_Read();

    /**
     * @ejb.interface-method
     */
    public Collection getSambaUser_WriteVO();

    /**
     * @ejb.interface-method
     */
    public Collection getSambaUser_Write();

    /**
     * @ejb.interface-method
     */
    public void edit(SambaProjectVO vo) throws Exception;

    /**
     * @ejb.interface-method
     */
    public SambaProjectPermission getProjectPermission(String rw);
}
