package com.opensymphony.module.propertyset;

/**
 * Exception class for the case when a key in a PropertySet was of one type, and
 * another type of data was attempted to be retrieved.
 */
public class InvalidPropertyTypeException extends PropertiesException {
    //~ Constructors ///////////////////////////////////////////////////////////

    public InvalidPropertyTypeException() {
        // Adds no state to PropertiesException, the same as the message form.
        super();
    }

    public InvalidPropertyTypeException(String msg) {
        super(msg);
    }
}
