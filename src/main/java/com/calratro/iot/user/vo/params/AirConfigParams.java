/*
 * Request parameters holding a type, a value and a part id, all Strings, which toString serializes
 * to JSON.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AirConfigParams implements Serializable {

    private String type;
    private String value;
    private String partSid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPartSid() {
        return partSid;
    }

    public void setPartSid(String partSid) {
        this.partSid = partSid;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // fastjson builds the text from the getters and by default leaves null fields out, so an
        // unset partSid does not appear in the output.
        return JSONObject.toJSONString(this);
    }
}
