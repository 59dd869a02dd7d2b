/*
 * Serializable value object for a user name within a realm, built either empty for later setters
 * or through the two-argument constructor. Equality and the text dump rest on realm and username
 * alone; the id field takes part in neither.
 */
package com.opensymphony.module.access.provider.ejb.VO;

import java.io.Serializable;

public class DefaultUserVO implements Serializable {
    private String realm;
    private String username;
    private Long id;

    /**
     * Sets only realm and username; the no-argument constructor below leaves both null until the
     * setters fill them.
     */
    public DefaultUserVO(String realm, String username){
        this.realm=realm;
        this.username=username;
    }

    public  Long getID(){
        return id;
    }

    public void setID(Long id){
       //do nothing
    }                                               
    public DefaultUserVO(){
    }

    public  String getRealm(){return realm;}
    public  String getUsername(){return username;}

    public  void setRealm(String realm){this.realm=realm;}
    public  void setUsername(String username){this.username=username;}

    public String toString() {
        StringBuffer _ret=new StringBuffer();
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

    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( o == null ) {
            return false;
        }

        if ( o instanceof DefaultUserVO ) {
          DefaultUserVO obj = (DefaultUserVO)o;
          boolean res=true;
          // Compares realm, then username only when realm matched; two nulls count as equal but
          // one null does not, e.g. ("r", null) equals ("r", null) but not ("r", "bob").
          res = (realm==obj.getRealm()) || (realm!=null && obj.getRealm()!=null && realm.equals(obj.getRealm()));
            if (res) {
                res = (username==obj.getUsername()) || (username!=null && obj.getUsername()!=null && username.equals(obj.getUsername()));
            }
            return res;
        } else {
            return false;
        }
    }
}
