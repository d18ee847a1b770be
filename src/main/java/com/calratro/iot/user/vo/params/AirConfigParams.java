package com.calratro.iot.user.vo.params;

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
}
