/*
 * Pairs a dictionary value with its display name, both strings in a serializable bean and null
 * until set.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class DictionaryDataVO implements Serializable {

    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
