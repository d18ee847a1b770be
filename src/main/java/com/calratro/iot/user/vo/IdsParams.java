/*
 * Holds two id strings for a request and renders the whole object as JSON through toString.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class IdsParams implements Serializable {

    /**
     * A single string, not a list; how several ids are separated inside it is up to the code that
     * builds it.
     */
    private String ids;
    /**
     * Kept separately from ids; nothing here checks the two against each other.
     */
    private String deviceIds;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // fastjson builds the JSON from the getters, so both properties appear under their
        // property names; with default settings a null field is left out of the output.
        return JSONObject.toJSONString(this);
    }
}
