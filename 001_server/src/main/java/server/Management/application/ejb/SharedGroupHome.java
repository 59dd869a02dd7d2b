/*
 * Local home that creates realm and group name pairs and finds them singly, by key or by both
 * names, or as a collection for one realm.
 */
package server.Management.application.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SharedGroupHome
    extends EJBLocalHome
{
  public SharedGroup create(String realm, String groupname)
      throws CreateException;

  public SharedGroup findByRealmGroup(String realm, String groupname)
      throws FinderException;
  
  public Collection findByRealm(String realm) throws FinderException;

  public SharedGroup findByPrimaryKey(SharedGroupPK primarykey)
      throws FinderException;

}
