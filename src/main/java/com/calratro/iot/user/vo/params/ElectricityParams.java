/*
 * Request parameters with a type, an organisation id, a device id and a numeric partId, rendered
 * as JSON by toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ElectricityParams implements Serializable {

    private String type;
    private String orgId;
    private String deviceId;
    /**
     * Primitive long, so it is 0 when never set and, unlike the String fields, always appears in
     * the JSON.
     */
    private long partId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getPartId() {
        return partId;
    }

    public void setPartId(long partId) {
        this.partId = partId;
    }

    /**
     * Same conversion as in DeviceTreeParams: 42L becomes "42", and null stays null.
     */
    public void setOrgId(Long orgId) {
        this.orgId = orgId == null ? null : orgId.toString();
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
