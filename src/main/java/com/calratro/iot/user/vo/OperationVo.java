/*
 * Serializable record of one audit: an int type, an operator name, an audit time, and int result,
 * record-content and service-quality values.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class OperationVo implements Serializable {

    /**
     * The four int fields are primitives, so any unset one reads as 0, which cannot be told apart
     * from a real 0.
     */
    private int auditType;
    private String operatorName;
    /**
     * Boxed Long, so the audit time can be null when unset.
     */
    private Long auditTime;
    private int auditResult;
    private int recordContent;
    private int serviceQuality;

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Long auditTime) {
        this.auditTime = auditTime;
    }

    public int getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    public int getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(int recordContent) {
        this.recordContent = recordContent;
    }

    public int getServiceQuality() {
        return serviceQuality;
    }

    public void setServiceQuality(int serviceQuality) {
        this.serviceQuality = serviceQuality;
    }
}
