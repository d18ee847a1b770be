/*
 * A Serializable timed task for one device. The device id, week, time and state are all kept as
 * strings, and no setter checks their format. The integer id defaults to 0.
 */
package com.calratro.iot.user.database.vo;

import java.io.Serializable;

public class TimingTaskVo implements Serializable {

    /**
     * The underscore in this field name carries into the accessor names getDevice_id and
     * setDevice_id.
     */
    private String device_id;
    private String week;
    private String time;
    private String state;
    private int id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
