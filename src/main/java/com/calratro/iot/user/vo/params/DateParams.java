package com.calratro.iot.user.vo.params;

import java.io.Serializable;

public class DateParams implements Serializable {

    private String orgId;
    private String date;

    public DateParams() {
    }

    public DateParams(String date) {
        this.date = date;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
