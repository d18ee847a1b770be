package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Holds a single id, which the one-argument constructor sets. toString omits the id when it is
 * null.
 */
public class GraphParams implements Serializable {

    private String id;

    public GraphParams() {
    }

    public GraphParams(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
