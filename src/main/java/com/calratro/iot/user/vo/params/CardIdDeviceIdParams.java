package com.calratro.iot.user.vo.params;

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
}
