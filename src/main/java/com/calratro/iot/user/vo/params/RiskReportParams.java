/*
 * Holds a date and an orgId as strings, sent as JSON from toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class RiskReportParams implements Serializable {

    private String date;
    private String orgId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
        // With both fields set the output has two keys; with neither set, it is {}.
        return JSONObject.toJSONString(this);
    }
}
