/*
 * Carries date, type and orgId for one request and turns them into a JSON string through toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class IncludeDailyParams implements Serializable {

    private String date;
    private String type;
    private String orgId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
        // fastjson reads the getters and by default leaves null fields out, so an object with only
        // date set yields a one-key object.
        return JSONObject.toJSONString(this);
    }
}
