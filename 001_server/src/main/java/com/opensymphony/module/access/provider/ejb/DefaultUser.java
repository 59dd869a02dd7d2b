/*
 * Holds a realm name and a user name, both set once in the constructor and only read back
 * afterwards.
 */
package com.opensymphony.module.access.provider.ejb;

/**
 * A user of a realm.
 */
public class DefaultUser {

    private final String realm_;
    private final String username_;

    public DefaultUser(String realm, String username) {
        realm_ = realm;
        username_ = username;
    }

    public String getRealm() {
        return realm_;
    }

    public String getUsername() {
        return username_;
    }
}
