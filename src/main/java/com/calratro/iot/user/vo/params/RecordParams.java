/*
 * Holds dataType, auditTypeList and dataId as strings for one request and serialises them to JSON
 * in toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class RecordParams implements Serializable {

    private String dataType;
    /**
     * This is a single string despite its name; any list form is whatever the caller puts in the
     * text.
     */
    private String auditTypeList;
    private String dataId;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getAuditTypeList() {
        return auditTypeList;
    }

    public void setAuditTypeList(String auditTypeList) {
        this.auditTypeList = auditTypeList;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // Null fields are left out under fastjson's defaults.
        return JSONObject.toJSONString(this);
    }
}
