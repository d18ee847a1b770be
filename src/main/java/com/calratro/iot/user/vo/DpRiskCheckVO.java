/*
 * Holds a short risk-check summary: a name, a boxed end time that may be null, and a numeric state
 * that is 0 until set.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class DpRiskCheckVO implements Serializable {

    private String name;
    private Long endTime;
    /**
     * Primitive int; the meaning of each value lies outside this class.
     */
    private int state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
