/*
 * Holds a realm name and a group name, both set once in the constructor and only read back
 * afterwards.
 */
package com.opensymphony.module.access.provider.ejb;

/**
 * A group of a realm.
 */
public class DefaultGroup {

    private final String realm_;
    private final String groupname_;

    public DefaultGroup(String realm, String groupname) {
        realm_ = realm;
        groupname_ = groupname;
    }

    public String getRealm() {
        return realm_;
    }

    public String getGroupname() {
        return groupname_;
    }
}
