package com.opensymphony.module.propertyset;

/**
 * Exception class for the case when a key in a PropertySet must be unique, but
 * was duplicated. Is thrown when an attempt to create/save a key that is
 * duplicate is made.
 */
public class DuplicatePropertyKeyException extends PropertiesException {
    //~ Constructors ///////////////////////////////////////////////////////////

    public DuplicatePropertyKeyException() {
        // Both constructors only pass through to PropertiesException. The exception stores no key
        // of its own.
        super();
    }

    public DuplicatePropertyKeyException(String msg) {
        super(msg);
    }
}
