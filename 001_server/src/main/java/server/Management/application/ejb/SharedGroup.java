/*
 * Local entity view giving read-only access to one realm and group name pair.
 */
package server.Management.application.ejb;

import javax.ejb.EJBLocalObject;

public interface SharedGroup
    extends EJBLocalObject
{
  public String getRealm();

  public String getGroupname();

}
