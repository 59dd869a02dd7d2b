package com.opensymphony.module.propertyset.ejb.types;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of a string value of a property set (the StringEntityEJB bean over the table
 * of the PropertyString bean).
 */
public interface StringEntity extends EJBLocalObject {
}
