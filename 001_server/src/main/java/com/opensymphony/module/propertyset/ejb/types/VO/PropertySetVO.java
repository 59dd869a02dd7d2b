package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The properties of a user as sent to the server: one map a value type, from key to the value
 * object of that type.
 */
public class PropertySetVO implements Serializable {

    private final HashMap dataEntityVO = new HashMap();
    private final HashMap dateEntityVO = new HashMap();
    private final HashMap decimalEntityVO = new HashMap();
    private final HashMap numberEntityVO = new HashMap();
    private final HashMap stringEntityVO = new HashMap();

    public HashMap getDataEntityVO() {
        return dataEntityVO;
    }

    public HashMap getDateEntityVO() {
        return dateEntityVO;
    }

    public HashMap getDecimalEntityVO() {
        return decimalEntityVO;
    }

    public HashMap getNumberEntityVO() {
        return numberEntityVO;
    }

    public HashMap getStringEntityVO() {
        return stringEntityVO;
    }

    /**
     * The keys of all types.
     */
    public Collection getKeys() {
        Set keys = new HashSet(dataEntityVO.keySet());
        keys.addAll(dateEntityVO.keySet());
        keys.addAll(decimalEntityVO.keySet());
        keys.addAll(numberEntityVO.keySet());
        keys.addAll(stringEntityVO.keySet());
        return keys;
    }

    public boolean exists(String key) {
        return getKeys().contains(key);
    }
}
