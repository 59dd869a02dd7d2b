/*
 * Holds a decimal property's key, an int type code and a Double value, all fixed at construction;
 * the code is stored without any check.
 */
package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;

/**
 * A decimal property: its key, type (4 for double) and value.
 */
public class DecimalEntityVO implements Serializable {

    private String key;
    private int type;
    /**
     * Boxed, so a null value can be carried.
     */
    private Double value;

    public DecimalEntityVO(String key, int type, Double value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public Double getValue() {
        return value;
    }
}
