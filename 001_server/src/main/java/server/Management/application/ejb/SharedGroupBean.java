/*
 * Entity bean holding one realm and group name pair, with abstract accessors the container
 * implements; ejbCreate checks for an existing pair through the home obtained from the context
 * stored by setEntityContext.
 */
package server.Management.application.ejb;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class SharedGroupBean
    implements EntityBean
{
  EntityContext entityContext;

  public SharedGroupPK   ejbCreate(String realm, String groupname)
      throws CreateException
  {
    // A successful lookup means the pair is already stored, so DuplicateKeyException, a
    // CreateException, escapes; a FinderException from a missing pair is swallowed and creation
    // continues.
    try
    {
      ((SharedGroupHome) entityContext.getEJBLocalHome()).findByPrimaryKey(new SharedGroupPK(realm, groupname));
      throw new DuplicateKeyException("group " + groupname + " is shared with " + realm + " already");
    }
    catch (FinderException e)
    {
      // a new pair
    }
    setRealm(realm);
    setGroupname(groupname);

    // With container-managed persistence the container builds the key from the fields set above,
    // which is why null is returned.
    return null;
  }

  public void ejbPostCreate(String realm, String groupname)
      throws CreateException
  {
  }

  public void ejbRemove()
      throws RemoveException
  {
  }

  public abstract String getRealm();

  public abstract void setRealm(String realm);
  public abstract String getGroupname();

  public abstract void setGroupname(String groupname);

  public void ejbLoad()
  {
  }

  public void ejbStore()
  {
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  public void unsetEntityContext()
  {
    this.entityContext = null;
  }

  public void setEntityContext(EntityContext context)
  {
    this.entityContext = context;
  }

}
