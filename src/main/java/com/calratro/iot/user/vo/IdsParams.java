package com.calratro.iot.user.vo;

import java.io.Serializable;

public class IdsParams implements Serializable {

    private String ids;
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
}
