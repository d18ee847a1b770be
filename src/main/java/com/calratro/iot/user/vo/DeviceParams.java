/*
 * Gathers device query parameters (page, type, device id, system forms, device type sid and card
 * code) and turns them into JSON text through toString.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DeviceParams implements Serializable {

    /**
     * The page number is held as a string, so paging code converts it before doing arithmetic.
     */
    private String currentPage;
    private String type;
    private String deviceId;
    private String[] systemForms;
    private String deviceTypeSid;
    private String cardCode;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String[] getSystemForms() {
        return systemForms;
    }

    public void setSystemForms(String[] systemForms) {
        this.systemForms = systemForms;
    }

    public String getDeviceTypeSid() {
        return deviceTypeSid;
    }

    public void setDeviceTypeSid(String deviceTypeSid) {
        this.deviceTypeSid = deviceTypeSid;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    /** The JSON the callers send as the request's parameters or body. */
    @Override
    public String toString() {
        // Fastjson writes each property through its getter, writes systemForms as a JSON array and
        // by default leaves out any property that is still null.
        return JSONObject.toJSONString(this);
    }
}
