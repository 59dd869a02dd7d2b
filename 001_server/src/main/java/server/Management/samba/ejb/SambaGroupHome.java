/*
 * Local home for the group entity: it creates one from a Long id, finds one by that id, or returns
 * every stored group as an untyped collection.
 */
package server.Management.samba.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * @ejb.bean
 *  name="SambaGroup"
 *  type="CMP"
 *  local-jndi-name="SambaGroup"
 *  primkey-field="id"
 *
 */
public interface SambaGroupHome extends EJBLocalHome {

    public SambaGroup create(Long id) throws CreateException;

    public SambaGroup findByPrimaryKey(Long id) throws FinderException;

    public Collection findAll() throws FinderException;
}
