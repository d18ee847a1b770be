/*
 * Collects blockType, blockWay, deviceId, type and tid as strings for a single request and renders
 * them as JSON in toString. It has no paging and implements only Serializable.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class NoPushParams implements Serializable {

    private String blockType;
    private String blockWay;
    private String deviceId;
    private String type;
    private String tid;

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getBlockWay() {
        return blockWay;
    }

    public void setBlockWay(String blockWay) {
        this.blockWay = blockWay;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // Only fields with a non-null value appear, given fastjson's default of skipping nulls;
        // with nothing set the result is {}.
        return JSONObject.toJSONString(this);
    }
}
