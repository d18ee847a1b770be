/*
 * Reports a device's door state alongside a general state, keyed by device id and name, in a
 * serializable bean.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class DoorElecVO implements Serializable {

    private String deviceId;
    private String deviceName;
    /**
     * doorState and state are separate strings; neither is derived from the other, and both are
     * null until set.
     */
    private String doorState;
    private String state;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDoorState() {
        return doorState;
    }

    public void setDoorState(String doorState) {
        this.doorState = doorState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
