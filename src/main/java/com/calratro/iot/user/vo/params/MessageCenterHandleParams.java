/*
 * Carries the fields sent when a message-center item is handled: block type and area, repair
 * reason, planned finish time, end time text, message type, handling state and the aggregated
 * details. toString renders the object as JSON through fastjson, with the same type-based null
 * handling as DetailsParams.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calratro.iot.user.vo.NotifiesVO;

public class MessageCenterHandleParams {

    private String blockType; //方式
    private String repairReason; //维修原因
    /**
     * Boxed, so a missing time is null; whether it appears in the JSON depends on msgType.
     */
    private Long planRepairTime; //预计完成时间
    private String msgType; //消息类型
    private String handleState; //处理状态
    private NotifiesVO.AggDetails aggDetails;
    private String blockFlag; //区域
    private String endTime; //拉闸时间

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBlockFlag() {
        return blockFlag;
    }

    public void setBlockFlag(String blockFlag) {
        this.blockFlag = blockFlag;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getRepairReason() {
        return repairReason;
    }

    public void setRepairReason(String repairReason) {
        this.repairReason = repairReason;
    }

    public Long getPlanRepairTime() {
        return planRepairTime;
    }

    public void setPlanRepairTime(Long planRepairTime) {
        this.planRepairTime = planRepairTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getHandleState() {
        return handleState;
    }

    public void setHandleState(String handleState) {
        this.handleState = handleState;
    }

    public NotifiesVO.AggDetails getAggDetails() {
        return aggDetails;
    }

    public void setAggDetails(NotifiesVO.AggDetails aggDetails) {
        this.aggDetails = aggDetails;
    }

    @Override
    public String toString() {
        // Only the exact value hiddenHazard leaves null fields out. For any other type, or when
        // msgType is null, null fields are written as explicit nulls, so a request with no reason
        // still sends repairReason as null.
        if (this.msgType != null && this.msgType.equals("hiddenHazard")) {
            return JSONObject.toJSONString(this);
        } else {
            return JSONObject.toJSONString(this, SerializerFeature.WriteMapNullValue);
        }
    }
}
