/*
 * Holds two message type flags, an ids string and an orgId, sent as JSON from toString; orgId can
 * be set from a String or a Long.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ViolationParams implements Serializable {

    private String msgTypeFlag;
    private String msgType;
    /**
     * All ids travel in one string, and any separator is the caller's choice.
     */
    private String ids;
    private String orgId;

    public String getMsgTypeFlag() {
        return msgTypeFlag;
    }

    public void setMsgTypeFlag(String msgTypeFlag) {
        this.msgTypeFlag = msgTypeFlag;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Turns a Long into its decimal text, so 12L becomes "12", and keeps null as null.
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
