/*
 * Contract for one authentication check built from an XML element: initalize configures it for a
 * user and a value, makeAuthentication runs the configured comparison, and getErrorMessage
 * explains a failure.
 */
package server.Management.rights.authentication.token;

import org.w3c.dom.Element;

import server.Management.rights.authentication.exception.TokenException;

public interface AuthToken {

  public void initalize(Element node,Object value,Object result) throws TokenException;

  public boolean isGreater() throws TokenException;
  public boolean isLower() throws TokenException;
  public boolean isEqual() throws TokenException;
  public boolean contains() throws TokenException;
  public boolean makeAuthentication() throws TokenException;
  public String  toString();
  public String getErrorMessage();
}
