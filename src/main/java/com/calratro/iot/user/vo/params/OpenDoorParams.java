/*
 * Holds userId, deviceId and passWord as strings for one request and renders them as JSON through
 * toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class OpenDoorParams implements Serializable {

    private String userId;
    private String deviceId;
    private String passWord;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // The getters drive fastjson's output, so each of the three fields appears once it is set
        // and stays out while it is null.
        return JSONObject.toJSONString(this);
    }
}
