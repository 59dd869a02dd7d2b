/*
 * Serializable value object pairing a Long id with a user name and realm, filled through setters.
 * Equality needs id, username and realm all to match, so the same user in the same realm under two
 * different ids yields unequal objects.
 */
package com.opensymphony.module.access.provider.ejb.VO;

import java.io.Serializable;

public class EnabledUserVO implements Serializable {
    private Long id;
    private String username;
    private String realm;

    public Long getId(){return id;}
    public String getUsername(){return username;}
    public String getRealm(){return realm;}

    public void setId(Long id){this.id=id;}
    public void setUsername(String username){this.username=username;}
    public void setRealm(String realm){this.realm=realm;}

    /**
     * Dumps the three fields one per line below the class name header; null fields print as null.
     */
    public String toString() {
        StringBuffer _ret=new StringBuffer();
        _ret.append("com.opensymphony.module.access.provider.ejb.VO.EnabledUserVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(id);
        _ret.append("\n");
        _ret.append("java.lang.String username = ");
        _ret.append(username);
        _ret.append("\n");
        _ret.append("java.lang.String realm = ");
        _ret.append(realm);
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

        if ( o instanceof EnabledUserVO ) {
          EnabledUserVO obj = (EnabledUserVO)o;
          boolean res=true;
          // The id test runs first, and username and realm are tested only after the earlier
          // fields matched; a field matches when both sides are null or equal, so id null against
          // id 7 fails at once.
          res = (id==obj.getId()) || (id!=null && obj.getId()!=null && id.equals(obj.getId()));
          if (res){
              res = (username==obj.getUsername()) || (username!=null && obj.getUsername()!=null && username.equals(obj.getUsername()));
              if (res){
                res = (realm==obj.getRealm()) || (realm!=null && obj.getRealm()!=null && realm.equals(obj.getRealm()));
              }
          }
          return res;
        } else {
            return false;
        }
    }
}
