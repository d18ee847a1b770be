/*
 * A plain mutable bean extending BaseEntity that pairs a device name and install place with a
 * pressure reading.
 */
package com.calratro.iot.user.vo;

public class FirePatrolOverviewVO extends BaseEntity {

    private String deviceName;
    /**
     * The pressure stays a String, so any unit or formatting it arrived with is kept, and numeric
     * use needs parsing.
     */
    private String pressNum;//压力
    private String installPlace;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPressNum() {
        return pressNum;
    }

    public void setPressNum(String pressNum) {
        this.pressNum = pressNum;
    }

    public String getInstallPlace() {
        return installPlace;
    }

    public void setInstallPlace(String installPlace) {
        this.installPlace = installPlace;
    }
}
