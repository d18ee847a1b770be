/*
 * Holds a point's value and id, a type, a device number, a password and an orgId as strings for
 * one request. orgId can also be given as a Long, and toString renders the object as JSON.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SwitchControlParams implements Serializable {

    private String pointValue;
    private String passWord;
    private String type;
    private String pointId;
    private String deviceNum;
    private String orgId;

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Both overloads write the same field; 1001L is stored as "1001", and null clears the field.
     */
    public void setOrgId(Long orgId) {
        this.orgId = orgId == null ? null : orgId.toString();
    }

    /** The request's parameters as JSON, the form the callers hand to the query. */
    @Override
    public String toString() {
        // fastjson walks the getters, and getOrgId returns a String, so an orgId set from a Long
        // comes out as a quoted string.
        return JSONObject.toJSONString(this);
    }
}
