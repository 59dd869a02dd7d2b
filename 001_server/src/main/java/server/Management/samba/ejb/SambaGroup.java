/*
 * Local view of a container-managed group entity keyed by a Long id, which exposes its name and
 * display name for reading and writing.
 */
package server.Management.samba.ejb;

import javax.ejb.EJBLocalObject;

public interface SambaGroup extends EJBLocalObject {

    public Long getId();

    /**
     * @ejb.interface-method
     */
    public void setDisplayName(String displayName);

    /**
     * @ejb.interface-method
     */
    public String getDisplayName();

    /**
     * @ejb.interface-method
     */
    public void setName(String name);

    /**
     * @ejb.interface-method
     */
    public String getName();
}
