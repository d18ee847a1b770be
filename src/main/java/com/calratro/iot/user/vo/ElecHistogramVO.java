/*
 * Holds one histogram point: a numeric time and its value kept as text.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class ElecHistogramVO implements Serializable {

    /**
     * Primitive long, so an unset time reads as 0; the value beside it stays text and is never
     * parsed here.
     */
    private long time;
    private String value;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
