/*
 * Composite key of a realm and a group name, where a null field equals only another null.
 */
package server.Management.application.ejb;

import java.io.Serializable;

public class SharedGroupPK
    implements Serializable
{

  public String realm;

  public String groupname;

  public SharedGroupPK()
  {
  }

  public SharedGroupPK(String realm, String groupname)
  {
    this.realm = realm;
    this.groupname = groupname;
  }

  public boolean equals(Object obj)
  {

    // Comparing getClass rejects subclasses as well as unrelated types.
    if ( (obj != null) && getClass().equals(obj.getClass()))
    {
      SharedGroupPK that = (SharedGroupPK) obj;

      return ( ((this.realm == null) && (that.realm == null)) ||
              ((this.realm != null) && (this.realm.equals(that.realm))) ) &&
          ( ((this.groupname == null) && (that.groupname == null)) ||
           ((this.groupname != null) && (this.groupname.equals(that.groupname))) );
    }
    else
    {
      return false;
    }
  }

  public int hashCode()
  {
    // Both fields are concatenated and a null appends "null", so ("ab","c") and ("a","bc") share a
    // hash while equals still tells them apart.
    return (new StringBuffer()).append(realm).append(groupname).toString().hashCode();
  }
}
