/*
 * Carries one row of spray statistics: a device name, a state name and a point value. All three
 * are Strings with no parsing or validation, so any field that was never set is null.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class SprayStatisticVo implements Serializable {

    private String deviceName;
    private String stateName;
    private String pointValue;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }
}
