/*
 * Holds one door record as five text fields, each set and read through a plain getter and setter
 * pair with no checks or conversion; it is Serializable, so a filled instance can be passed whole
 * wherever Java serialization is used.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class DoorRecordVO implements Serializable {

    /**
     * The creation time stays text exactly as set; nothing here parses it, so any ordering or
     * formatting by time happens elsewhere.
     */
    private String createTime;
    private String name;
    private String address;
    private String type;
    private String message;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
