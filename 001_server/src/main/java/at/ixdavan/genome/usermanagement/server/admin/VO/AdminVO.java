/*
 * Serializable value object that carries an admin's realm and username plus a flag for application
 * authentication, built either empty and filled through setters or from realm and username
 * directly. Equality is decided by realm and username alone, each compared null-safely, so two
 * objects that differ only in id or in the flag are equal.
 */
package at.ixdavan.genome.usermanagement.server.admin.VO;

import java.io.Serializable;

/**
 * Valueobject for an admin (realm and username)
 */

public class AdminVO
    implements Serializable {
  private Long id;
  private String realm;
  private String username;
  private boolean applicationAuthenticationEnabled;

  public AdminVO(String realm, String username) {
    this.realm = realm;
    this.username = username;
  }

  public Long getID() {
    return this.id;
  }

  // the id is never set on this value object
  public void setID(Long id) {
  }

  public AdminVO() {
  }

  public String getRealm() {
    return realm;
  }

  public String getUsername() {
    return username;
  }

  public void setRealm(String realm) {
    this.realm = realm;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String toString() {
    StringBuffer _ret = new StringBuffer();
    _ret.append("com.opensymphony.module.access.provider.ejb.VO.DefaultUserVO {");
    _ret.append("\n");
    _ret.append("java.lang.String realm = ");
    _ret.append(realm);
    _ret.append("\n");
    _ret.append("java.lang.String username = ");
    _ret.append(username);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  /**
   * For each field, two nulls count as equal and a null against a non-null is unequal. Username is
   * compared only once realm has matched.
   */
  public boolean equals(Object o) {
    if (this == o){ return true; }
    if (o == null){ return false; }
    if (o instanceof AdminVO) {

        	
      AdminVO obj = (AdminVO)o;

      boolean res = true;
      res = realm == obj.getRealm() ||
            ( (realm != null) && (obj.getRealm() != null) &&
             realm.equals(obj.getRealm()));

      if (res) {
        res = username == obj.getUsername() ||
            ( (username != null) && (obj.getUsername() != null) &&
             username.equals(obj.getUsername()));
      }
      return res;
    }

    else{ 
    	return false; 	
    	}
  }
  
  /**
   * Defaults to false and is carried only through its getter and setter; neither equals nor
   * toString reads it.
   */
  public boolean isApplicationAuthenticationEnabled() {
	    return applicationAuthenticationEnabled;
	  }
	  public void setApplicationAuthenticationEnabled(boolean enabled) {
	    this.applicationAuthenticationEnabled= enabled;
	  }

}
