/*
 * Serializable value object holding a group name and the realm it belongs to, filled through
 * setters and compared field by field. Its equals treats two null fields as matching, so an empty
 * instance equals another empty instance.
 */
package com.opensymphony.module.access.provider.ejb.VO;

import java.io.Serializable;

public class DefaultGroupVO implements Serializable {
    private String realm;
    private String groupname;

    public  String getRealm(){return realm;}
    public  String getGroupname(){return groupname;}

    public  void setRealm(String realm){this.realm=realm;}
    public  void setGroupname(String groupname){this.groupname=groupname;}

    /**
     * Builds a multi-line dump with one line per field after a header line; a null field prints as
     * the text null.
     */
    public String toString() {
        StringBuffer _ret=new StringBuffer();
        _ret.append("com.opensymphony.module.access.provider.ejb.VO.DefaultGroupVO {");
        _ret.append("\n");
        _ret.append("java.lang.String realm = ");
        _ret.append(realm);
        _ret.append("\n");
        _ret.append("java.lang.String groupname = ");
        _ret.append(groupname);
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

        if ( o instanceof DefaultGroupVO ) {
          DefaultGroupVO obj = (DefaultGroupVO)o;
          boolean res=true;
          // Realm is checked first and groupname only if realm matched; each test passes when both
          // sides are null or are equal strings, so null against "x" fails.
          res = (realm==obj.getRealm()) || (realm!=null && obj.getRealm()!=null && realm.equals(obj.getRealm()));
            if (res) {
                res = (groupname==obj.getGroupname()) || (groupname!=null && obj.getGroupname()!=null && groupname.equals(obj.getGroupname()));
            }
            return res;
        } else {
            return false;
        }
    }
}
