/*
 * Pairs a date property's key with its value; both are set once by the constructor and then only
 * read.
 */
package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;
import java.util.Date;

/**
 * A date property: its key and value.
 */
public class DateEntityVO implements Serializable {

    private String key;
    private Date value;

    /**
     * The same Date object is kept, so mutating it afterwards changes what getValue returns.
     */
    public DateEntityVO(String key, Date value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Date getValue() {
        return value;
    }
}
