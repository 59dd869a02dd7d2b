/*
 * Declares the same methods as AuthToken: a check configured from an XML element, a user and a
 * value, whose makeAuthentication outcome decides an authentication step and whose error message
 * describes a failure.
 */
package server.Management.rights.authentication.token;

import org.w3c.dom.Element;

import server.Management.rights.authentication.exception.TokenException;

public interface AuthenticationToken {

  public void initalize(Element node,Object value, Object result) throws TokenException;
  public boolean isGreater() throws TokenException;
  public boolean isLower() throws TokenException;
  public boolean isEqual() throws TokenException;
  public boolean contains() throws TokenException;
  public boolean makeAuthentication() throws TokenException;
  public String  toString();
  public String getErrorMessage();
}
