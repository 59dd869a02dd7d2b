package com.opensymphony.module.access.provider;

import java.util.Properties;

/**
 * A provider of one realm, set up from the properties of its OsApplications row (realm,
 * aclLocation, resourceLocation).
 */
public abstract class BaseProvider {

    protected Properties properties_;

    /**
     * Keeps the properties; a provider without a realm is refused.
     */
    public boolean init(Properties properties) {
        properties_ = properties;
        return getRealm() != null;
    }

    public String getRealm() {
        return properties_.getProperty("realm");
    }
}
