/*
 * Holds one reading for display: a time, a value and a name, all text with no parsing.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class FireBoxFullVO implements Serializable {

    /**
     * Text kept as given, so comparing or sorting by it goes by character, not by time.
     */
    private String time;
    private String value;
    private String name;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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
