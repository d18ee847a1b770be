/*
 * Holds two raw, untyped lists, date and value; their elements are not type-checked, so readers
 * must cast each one themselves.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class DDGraphVO implements Serializable {

    private List date;
    private List value;

    public List getDate() {
        return date;
    }

    public void setDate(List date) {
        this.date = date;
    }

    public List getValue() {
        return value;
    }

    public void setValue(List value) {
        this.value = value;
    }
}
