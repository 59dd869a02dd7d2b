/*
 * Pairs a binary property's key with its bytes; both are fixed at construction and have no
 * setters.
 */
package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;

/**
 * A binary property: its key and bytes.
 */
public class DataEntityVO implements Serializable {

    private String key;
    private byte[] bytes;

    /**
     * The array is stored as given, so the caller's later changes show through getBytes.
     */
    public DataEntityVO(String key, byte[] bytes) {
        this.key = key;
        this.bytes = bytes;
    }

    public String getKey() {
        return key;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
