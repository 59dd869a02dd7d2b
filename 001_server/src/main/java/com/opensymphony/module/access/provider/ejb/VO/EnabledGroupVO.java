/*
 * Serializable value object pairing a Long id with a group name and realm, all set through
 * setters. equals demands that all three fields match, so two records naming the same group in the
 * same realm but carrying different ids are not equal.
 */
package com.opensymphony.module.access.provider.ejb.VO;

import java.io.Serializable;

public class EnabledGroupVO implements Serializable {
    private Long id;
    private String groupname;
    private String realm;

    public Long getId(){return id;}
    public String getGroupname(){return groupname;}
    public String getRealm(){return realm;}
    public void setId(Long id){this.id=id;}
    public void setGroupname(String groupname){this.groupname=groupname;}
    public void setRealm(String realm){this.realm=realm;}

    /**
     * Prints id, groupname and realm in that order, each on its own line after the class header;
     * null fields appear as null.
     */
    public String toString() {
        StringBuffer _ret=new StringBuffer();
        _ret.append("com.opensymphony.module.access.provider.ejb.VO.EnabledGroupVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(id);
        _ret.append("\n");
        _ret.append("java.lang.String groupname = ");
         _ret.append(groupname);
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

        if ( o instanceof EnabledGroupVO ) {
          EnabledGroupVO obj = (EnabledGroupVO)o;
          boolean res=true;
          // Fields are checked id, groupname, realm, each only after the previous one matched;
          // Long.equals compares values, so two separately boxed ids of 5 still match.
          res = (id==obj.getId()) || (id!=null && obj.getId()!=null && id.equals(obj.getId()));
            if (res){
              res = (groupname==obj.getGroupname()) || (groupname!=null && obj.getGroupname()!=null && groupname.equals(obj.getGroupname()));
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
