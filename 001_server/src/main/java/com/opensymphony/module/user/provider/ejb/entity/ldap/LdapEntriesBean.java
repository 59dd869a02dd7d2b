package com.opensymphony.module.user.provider.ejb.entity.ldap;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * An entry of the LDAP tree kept in SQL: its DN, the id of its object-class mapping
 * (LdapOcMappings), the id of its parent entry and keyval, the id of the row that holds the
 * entry's data (a user, a group, an organizational unit).
 *
 * @ejb.bean   name="LdapEntries"
 *             type="CMP"
 *             local-jndi-name="ejb/LdapEntries"
 *             abstract-schema-name="LdapEntries"
 *             impl-class-name="com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntriesBean"
 *             local-class="com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntries"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.user.provider.ejb.entity.ldap.LdapEntriesHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class LdapEntriesBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence. Returns null: the container takes the key from the id
     * field.
     */
    public java.lang.Long ejbCreate(java.lang.String dn, java.lang.Long ocMapId, java.lang.Long parent, java.lang.Long keyval)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "LdapEntries";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setDn(dn);
        setOcMapId(ocMapId);
        setParent(parent);
        setKeyval(keyval);
        return null;
    }

    public void ejbPostCreate(java.lang.String dn, java.lang.Long ocMapId, java.lang.Long parent, java.lang.Long keyval)
            throws javax.ejb.CreateException {
    }

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="ID"
     * @ejb.pk-field
     */
    public abstract void setId(java.lang.Long id);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="DN"
     */
    public abstract void setDn(java.lang.String dn);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="OC_MAP_ID"
     */
    public abstract void setOcMapId(java.lang.Long ocMapId);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="PARENT"
     */
    public abstract void setParent(java.lang.Long parent);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="KEYVAL"
     */
    public abstract void setKeyval(java.lang.Long keyval);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getDn();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getOcMapId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getParent();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getKeyval();
}
