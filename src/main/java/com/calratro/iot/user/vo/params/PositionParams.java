/*
 * Holds source, cardId, deviceId, partId and orgId as strings for a single request, sent as JSON
 * from toString. It is not paged and does not extend BaseParams.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PositionParams implements Serializable {

    private String source;
    private String cardId;
    private String deviceId;
    private String partId;
    private String orgId;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // With fastjson's default, fields left null are dropped, so an object with only cardId set
        // serialises to one key.
        return JSONObject.toJSONString(this);
    }
}
