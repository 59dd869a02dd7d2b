/*
 * Serializable holder for a name and an IP string; the constructor sets only the name, so getIp
 * returns null until setIp runs.
 */
package server.Management.application.beans.VO;

import java.io.Serializable;

public class RemoteServerVO implements Serializable
{
  private String name_;

  private String ip_;

  public RemoteServerVO(String name)
  {
    name_ = name;
  }

  public void setIp(String ip)
  {
    ip_ = ip;
  }

  public void setName(String name)
  {
    name_ = name;
  }

  public String getIp()  {return ip_; }

  public String getName() {return name_; }
}
