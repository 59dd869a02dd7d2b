package com.opensymphony.module.access.provider.ejb;

import com.opensymphony.ejb.EntityAdapter;

/**
 * The authentication rule file (XML) of a realm, keyed by the realm's name.
 *
 * @ejb.bean   name="OsAuthenticationrules"
 *             type="CMP"
 *             local-jndi-name="ejb/OsAuthenticationrules"
 *             abstract-schema-name="OsAuthenticationrules"
 *             impl-class-name="com.opensymphony.module.access.provider.ejb.OsAuthenticationrulesBean"
 *             local-class="com.opensymphony.module.access.provider.ejb.OsAuthenticationrules"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.access.provider.ejb.OsAuthenticationrulesHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsAuthenticationrulesBean extends EntityAdapter {

    /**
     * The realm is the key; the rule file is set afterwards. Returns null: the container takes
     * the key from the realm field.
     */
    public java.lang.String ejbCreate(java.lang.String realm)
            throws javax.ejb.CreateException {
        setRealm(realm);
        return null;
    }

    public void ejbPostCreate(java.lang.String realm)
            throws javax.ejb.CreateException {
    }

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="REALM"
     * @ejb.pk-field
     */
    public abstract void setRealm(java.lang.String realm);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="RULEFILE"
     */
    public abstract void setRulefile(byte[] rulefile);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getRealm();

    /**
     * @ejb.interface-method
     */
    public abstract byte[] getRulefile();
}
