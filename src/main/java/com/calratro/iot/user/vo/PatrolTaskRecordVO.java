/*
 * Carries one patrol task record: an id, a plan name, the linked DeviceVO and a numeric state.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class PatrolTaskRecordVO implements Serializable {

    private DeviceVO device;
    private String id;
    /**
     * A primitive int, so a record whose state was never set reads 0 rather than null.
     */
    private int state;
    private String planName;

    public DeviceVO getDevice() {
        return device;
    }

    public void setDevice(DeviceVO device) {
        this.device = device;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
