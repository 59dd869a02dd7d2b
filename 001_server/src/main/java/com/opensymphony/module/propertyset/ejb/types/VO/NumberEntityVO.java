package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;

/**
 * A number property: its key, type (1 for boolean, else int or long) and value.
 */
public class NumberEntityVO implements Serializable {

    private String key;
    private int type;
    private Long number;

    public NumberEntityVO(String key, int type, Long number) {
        this.key = key;
        this.type = type;
        this.number = number;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public Long getNumber() {
        return number;
    }
}
