/*
 * Request parameter bean with identifiers such as id, ids, deviceId, pointId and partId, several
 * state and type fields, repair details and nested aggregation details. The three-argument
 * constructor fills only busiType, handleType and busiId. Everything else is set through setters,
 * and toString turns the whole object into JSON.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import com.calratro.iot.user.vo.NotifiesVO;

import java.io.Serializable;

public class BusiDataHandleParams implements Serializable {

    private String state;
    private String type;
    private String blockType;
    private String blockFlag;
    private String endTime;
    /**
     * Boxed Long, so leaving it unset keeps it null and out of the JSON; a primitive would always
     * be written, as 0 when unset.
     */
    private Long planRepairTime;
    private String repairReason;
    /**
     * Separate from state; the two are stored and serialized independently, and nothing keeps them
     * in step.
     */
    private String handleState;
    private String msgType;
    private String id;
    private String ids;
    private String deviceId;
    private String pointId;
    private String partId;
    private String typeCode;
    /**
     * A nested object from NotifiesVO; toString writes it as a nested JSON object when it is set
     * and omits it when it is null.
     */
    private NotifiesVO.AggDetails aggDetails;
    private String busiId;
    private String busiType;
    private String handleType;

    /**
     * Leaves every field null, for callers that fill the object through its setters.
     */
    public BusiDataHandleParams() {
    }

    /**
     * The parameter order is busiType, handleType, busiId, which differs from the order the fields
     * are assigned in. All three are Strings, so swapped arguments still compile and go out under
     * the wrong keys.
     */
    public BusiDataHandleParams(String busiType, String handleType, String busiId) {
        this.busiId = busiId;
        this.busiType = busiType;
        this.handleType = handleType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getBlockFlag() {
        return blockFlag;
    }

    public void setBlockFlag(String blockFlag) {
        this.blockFlag = blockFlag;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Long getPlanRepairTime() {
        return planRepairTime;
    }

    public void setPlanRepairTime(Long planRepairTime) {
        this.planRepairTime = planRepairTime;
    }

    public String getRepairReason() {
        return repairReason;
    }

    public void setRepairReason(String repairReason) {
        this.repairReason = repairReason;
    }

    public String getHandleState() {
        return handleState;
    }

    public void setHandleState(String handleState) {
        this.handleState = handleState;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public NotifiesVO.AggDetails getAggDetails() {
        return aggDetails;
    }

    public void setAggDetails(NotifiesVO.AggDetails aggDetails) {
        this.aggDetails = aggDetails;
    }

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // Every field is a reference type, so any field not set is left out of the JSON under
        // fastjson's default settings.
        return JSONObject.toJSONString(this);
    }
}
