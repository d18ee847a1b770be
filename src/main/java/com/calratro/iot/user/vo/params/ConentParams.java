/*
 * Request parameters holding report content and an organisation id as Strings, sent as JSON via
 * toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ConentParams implements Serializable {

    private String reportContent;
    private String orgId;

    public ConentParams() {
    }

    /**
     * Sets only reportContent. orgId stays null until setOrgId is called, and while it is null it
     * is left out of the JSON.
     */
    public ConentParams(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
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
        return JSONObject.toJSONString(this);
    }
}
