/*
 * Holds a device's name, position and state name for an overview, on top of the BaseEntity fields,
 * as a plain mutable bean.
 */
package com.calratro.iot.user.vo;

public class FireOverviewVO extends BaseEntity {
    /**
     * State is kept only as display text; this class has no numeric state code.
     */
    private String stateName;
    /**
     * systemForm and systemFormName are a code and name pair stored independently, and neither is
     * derived from the other.
     */
    private String systemForm;
    private String position;
    private String deviceName;
    private String systemFormName;

    public String getSystemFormName() {
        return systemFormName;
    }

    public void setSystemFormName(String systemFormName) {
        this.systemFormName = systemFormName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getSystemForm() {
        return systemForm;
    }

    public void setSystemForm(String systemForm) {
        this.systemForm = systemForm;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
