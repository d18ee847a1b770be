package com.calratro.iot.user.vo.params;

import java.io.Serializable;

public class RiskReportParams implements Serializable {

    private String date;
    private String orgId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
