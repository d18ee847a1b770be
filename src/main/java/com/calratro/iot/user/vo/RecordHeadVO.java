/*
 * Pairs a time with a value, both kept as unparsed Strings that stay null until set; no format or
 * ordering is checked.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class RecordHeadVO implements Serializable {

    private String time;
    private String value;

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
}
