/*
 * Request parameters holding a date, a type, a single id and an ids field, all Strings that
 * toString renders as JSON.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AssistLineParams implements Serializable {

    /**
     * A String, not a Date, so its format is whatever the caller sets, and it is sent unchanged.
     */
    private String date;
    private String type;
    private String id;
    /**
     * Separate from id; both may be set at once, and neither is checked against the other.
     */
    private String ids;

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

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
