/*
 * Carries message-center query parameters: a page number and a page size held as strings, a
 * message type and flag, an organization id, and an aggregated details object used when a message
 * is handled. toString renders the object as JSON through fastjson and chooses how to treat null
 * fields by message type.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calratro.iot.user.vo.NotifiesVO;

//消息中心
public class DetailsParams {

    private String msgTypeFlag;//消息标识
    private String currentPage; //页数
    private String pageSize;  //每页条数
    private String msgType; //消息类型
    private Long orgId;
    private NotifiesVO.AggDetails aggDetails;   //消息处理更新时用

    public DetailsParams() {
    }

    /**
     * Converts the ints to decimal strings, so (1, 20) stores "1" and "20".
     */
    public DetailsParams(int page, int size) {
        this.currentPage = String.valueOf(page);
        this.pageSize = String.valueOf(size);
    }

    /**
     * Sets only the page and the size, as the two-argument constructor does; orgId stays null.
     */
    public DetailsParams(int page, int size,Long customerID) {
        this.currentPage = String.valueOf(page);
        this.pageSize = String.valueOf(size);
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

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

    public NotifiesVO.AggDetails getAggDetails() {
        return aggDetails;
    }

    public void setAggDetails(NotifiesVO.AggDetails aggDetails) {
        this.aggDetails = aggDetails;
    }

    @Override
    public String toString() {
        // A message type of hiddenHazard gives JSON without null fields. Any other value, null
        // included, takes the branch that writes null fields as explicit null entries.
        if (this.msgType != null && this.msgType.equals("hiddenHazard")) {
            return JSONObject.toJSONString(this);
        } else {
            return JSONObject.toJSONString(this, SerializerFeature.WriteMapNullValue);
        }
    }
}
