package com.opensymphony.module.propertyset;

/**
 * Base of the property set errors of this project: a PropertyException, so the property set
 * implementations and their callers handle both alike.
 */
public class PropertiesException extends PropertyException {

    public PropertiesException() {
        super();
    }

    public PropertiesException(String msg) {
        super(msg);
    }
}
