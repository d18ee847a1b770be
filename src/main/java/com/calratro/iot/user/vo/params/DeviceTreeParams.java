/*
 * Request parameters with a device name and an organisation id, turned into JSON by toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DeviceTreeParams implements Serializable {

    private String deviceName;
    private String orgId;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Overload taking a Long so callers holding a numeric org id, such as UserVO.getOrgId(), need
     * no conversion. 42L is stored as "42", and null stays null instead of throwing.
     */
    public void setOrgId(Long orgId) {
        this.orgId = orgId == null ? null : orgId.toString();
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
