/*
 * Request parameters with just a part id and a type, both Strings; toString renders them as JSON.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class CardIdDeviceIdParams implements Serializable {

    private String partId;
    private String type;

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // Unset fields are omitted, so an object with only partId set yields a one-key JSON
        // object.
        return JSONObject.toJSONString(this);
    }
}
