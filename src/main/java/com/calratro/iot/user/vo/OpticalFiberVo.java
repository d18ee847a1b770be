/*
 * Serializable name, value and unit triple, all strings; the value is stored as text, and nothing
 * here parses it or checks it against the unit.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class OpticalFiberVo implements Serializable {

    private String name;
    private String value;
    private String unit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
