package com.opensymphony.module.propertyset.ejb.types;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the string values of the property sets.
 */
public interface StringEntityHome extends EJBLocalHome {

    /**
     * The one string value equal to the given text; none or several raise FinderException.
     */
    public StringEntity findByValue(String value) throws FinderException;

    public StringEntity findByPrimaryKey(Long id) throws FinderException;
}
