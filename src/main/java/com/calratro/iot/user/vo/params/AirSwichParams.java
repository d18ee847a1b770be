package com.calratro.iot.user.vo.params;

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
}
