/*
 * Request parameters pairing an organisation id with a date String, serialized to JSON by
 * toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DateParams implements Serializable {

    private String orgId;
    private String date;

    public DateParams() {
    }

    /**
     * Fills only date, stored as given with no parsing or format check; orgId stays null and out
     * of the JSON until set.
     */
    public DateParams(String date) {
        this.date = date;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
