/*
 * Holds a string property's key and value; the key is fixed at construction, while the value can
 * be replaced in place.
 */
package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;

/**
 * A string property: its key and value.
 */
public class StringEntityVO implements Serializable {

    private String key;
    private String value;

    public StringEntityVO(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Changes only this object; a PropertySetVO map that holds it sees the new value without
     * another put.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
