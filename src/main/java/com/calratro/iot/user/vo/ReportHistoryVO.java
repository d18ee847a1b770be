/*
 * Holds one report history entry as a serializable bean: audit fields, stored query conditions,
 * event name, file path, id and report category, all set and read without checks. The int codes
 * auditState and reportType read 0 when unset, so an unset value cannot be told apart from a real
 * code 0.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/** 报告生成历史VO */
public class ReportHistoryVO implements Serializable {
    /**
     * 异常原因
     */
    private String anomalyReason;
    /**
     * 审核意见
     */
    private String auditOpinion;
    /**
     * 审核状态
     */
    private int auditState;
    /**
     * 查询条件
     */
    private String conditions;
    /**
     * 事件名称
     */
    private String eventName;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 主键ID
     */
    private int id;
    /**
     * 报告分类
     */
    private int reportType;

    public String getAnomalyReason() {
        return anomalyReason;
    }

    public void setAnomalyReason(String anomalyReason) {
        this.anomalyReason = anomalyReason;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    /**
     * Returns the stored condition text as is; this class neither parses nor validates it.
     */
    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Path string as stored; nothing here resolves it or checks that the file exists.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
