/*
 * Request parameters holding a part id, an organisation id, a device id and a type as Strings,
 * rendered as JSON by toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DidTypeParams implements Serializable {

    private String partId;
    private String orgId;
    private String deviceId;
    private String type;

    /**
     * Leaves all four fields null, to be filled through the setters.
     */
    public DidTypeParams() {
    }

    /**
     * Fills only deviceId and type, so partId and orgId stay null and out of the JSON until set.
     * The order is deviceId then type, both Strings, so swapped arguments still compile.
     */
    public DidTypeParams(String deviceId, String type) {
        this.deviceId = deviceId;
        this.type = type;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
