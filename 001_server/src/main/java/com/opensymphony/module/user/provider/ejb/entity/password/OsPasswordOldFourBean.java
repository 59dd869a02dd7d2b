package com.opensymphony.module.user.provider.ejb.entity.password;

import com.opensymphony.ejb.EntityAdapter;

import java.rmi.RemoteException;

/**
 * The last four NT password hashes of a user, kept in turn in one to four; currentpwd is the
 * number of the slot written last.
 *
 * @ejb.bean   name="OsPasswordOldFour"
 *             type="CMP"
 *             local-jndi-name="ejb/OsPasswordOldFour"
 *             abstract-schema-name="OsPasswordOldFour"
 *             impl-class-name="com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordOldFourBean"
 *             local-class="com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordOldFour"
 *             local-extends="javax.ejb.EJBLocalObject"
 *             local-home="com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordOldFourHome"
 *             local-extends-home="javax.ejb.EJBLocalHome"
 *             view-type="local"
 */
public abstract class OsPasswordOldFourBean extends EntityAdapter {

    /**
     * The id is drawn from the sequence. Returns null: the container takes the key from the id
     * field.
     */
    public java.lang.Long ejbCreate(java.lang.String username)
            throws javax.ejb.CreateException {
        // Assigned before nextLong() so that the id is drawn under this sequence name.
        sequenceName = "OsPasswordOldFour";
        try {
            setId(new Long(nextLong()));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new javax.ejb.CreateException(e.getMessage());
        }
        setUsername(username);
        return null;
    }

    public void ejbPostCreate(java.lang.String username)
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
     * @ejb.persistence column-name="USERNAME"
     */
    public abstract void setUsername(java.lang.String username);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="CURRENTPWD"
     */
    public abstract void setCurrentpwd(java.lang.Long currentpwd);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="ONE"
     */
    public abstract void setOne(java.lang.String one);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="TWO"
     */
    public abstract void setTwo(java.lang.String two);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="THREE"
     */
    public abstract void setThree(java.lang.String three);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="FOUR"
     */
    public abstract void setFour(java.lang.String four);

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getId();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getUsername();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.Long getCurrentpwd();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getOne();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getTwo();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getThree();

    /**
     * @ejb.interface-method
     */
    public abstract java.lang.String getFour();
}
