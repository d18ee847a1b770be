/*
 * Pairs a device name with its state, both plain Strings that stay null until set and are not
 * checked against any list of states.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class StatusInformationVO implements Serializable {

    private String state;
    private String deviceName;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
