/*
 * Request parameters carrying an organisation id and an operation id as Strings; toString turns
 * them into JSON.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AirSwichParams implements Serializable {

    private String orgId;
    private String operationId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // With both fields null the output is an empty JSON object, since fastjson omits nulls by
        // default.
        return JSONObject.toJSONString(this);
    }
}
