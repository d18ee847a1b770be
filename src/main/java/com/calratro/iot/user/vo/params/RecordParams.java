package com.calratro.iot.user.vo.params;

import java.io.Serializable;

public class RecordParams implements Serializable {

    private String dataType;
    private String auditTypeList;
    private String dataId;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getAuditTypeList() {
        return auditTypeList;
    }

    public void setAuditTypeList(String auditTypeList) {
        this.auditTypeList = auditTypeList;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
