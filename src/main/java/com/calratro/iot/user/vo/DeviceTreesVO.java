/*
 * Holds one device tree node's id, device id, device name and name, and turns itself into JSON
 * text.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DeviceTreesVO implements Serializable {

    private String id;
    private String deviceId;
    private String deviceName;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** As JSON: the selected tree is cached as this text and read back with parseJson. */
    @Override
    public String toString() {
        // Fastjson serializes through the four getters and by default drops null fields, so a node
        // with only its id set becomes an object with just that one key.
        return JSONObject.toJSONString(this);
    }
}
