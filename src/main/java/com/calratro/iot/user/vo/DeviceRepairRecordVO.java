/*
 * Carries one repair record as flat values: device, reporter, assignor and repairer details, an
 * urgency level code, an overtime flag with its display name, timestamps and an attachment path.
 * Ids, states and times are primitives, so an unset field reads as 0 rather than null. Absence
 * therefore can't be told apart from a real zero. No setter trims or validates, and every accessor
 * stores or returns its field directly.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that id and stops earlier serialized instances from being read back.
 */
public class DeviceRepairRecordVO implements Serializable {
    private int id;

    private int deviceId;

    private String deviceName;

    private int repairUserId;

    // 紧急等级
    private String hiddenDangerLevelCode;

    /**
     * Raw int, defaulting to 0, with no meaning attached to particular values in this class.
     */
    private int dataState;

    //上报时间
    private long reportTime;

    private int executeOrgId;

    //计划维修时间
    private long planRepairTime;

    private String orgName;

    /**
     * Times here are plain longs, and this class fixes no unit or epoch. Callers must agree on one
     * when converting to the Date fields used by DeviceRepairVO.
     */
    private long updateTime;

    private long createTime;

    private int orgId;

    private String reportUserPhone;

    private String reportUser;

    private String reportContent;

    private int assignorId;

    private String assignorName;

    private String remark;

    private String repairReason;

    /**
     * overtimeFlag and overtimeFlagName are set separately and nothing derives the name from the
     * flag. Both must be written together to stay in agreement.
     */
    private int overtimeFlag;

    private String overtimeFlagName;

    private String assignorPhone;

    private String repairUserName;

    private String repairUserTel;

    private String filePath;

    /**
     * Free-form string; no allowed values are checked here.
     */
    private String dataSource;


    /**
     * Ids here are ints, while DeviceRepairVO holds them as strings. Any mapping between the two
     * classes needs parsing, and a non-numeric id can't be carried in this class.
     */
    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getHiddenDangerLevelCode() {
        return hiddenDangerLevelCode;
    }

    public void setHiddenDangerLevelCode(String hiddenDangerLevelCode) {
        this.hiddenDangerLevelCode = hiddenDangerLevelCode;
    }

    public int getRepairUserId() {
        return repairUserId;
    }

    public void setRepairUserId(int repairUserId) {
        this.repairUserId = repairUserId;
    }

    public String getRepairUserTel() {
        return repairUserTel;
    }

    public void setRepairUserTel(String repairUserTel) {
        this.repairUserTel = repairUserTel;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getOvertimeFlag() {
        return overtimeFlag;
    }

    public void setOvertimeFlag(int overtimeFlag) {
        this.overtimeFlag = overtimeFlag;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String resourceName) {
        this.deviceName = resourceName;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public long getPlanRepairTime() {
        return planRepairTime;
    }

    public void setPlanRepairTime(long planRepairTime) {
        this.planRepairTime = planRepairTime;
    }


    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Defaults to 0 when never set, which is also a valid-looking state value.
     */
    public int getDataState() {
        return dataState;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public String getRepairUserName() {
        return repairUserName;
    }

    public void setRepairUserName(String repairUserName) {
        this.repairUserName = repairUserName;
    }

    public String getOvertimeFlagName() {
        return overtimeFlagName;
    }

    public void setOvertimeFlagName(String overtimeFlagName) {
        this.overtimeFlagName = overtimeFlagName;
    }

    public int getExecuteOrgId() {
        return executeOrgId;
    }

    public void setExecuteOrgId(int executeOrgId) {
        this.executeOrgId = executeOrgId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    /**
     * Unset times read as 0, not null, so a zero should be treated as "not recorded" only if every
     * writer agrees on that.
     */
    public long getUpdateTime() {
        return updateTime;
    }


    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReportUserPhone() {
        return reportUserPhone;
    }

    public void setReportUserPhone(String reportUserPhone) {
        this.reportUserPhone = reportUserPhone;
    }

    public String getReportUser() {
        return reportUser;
    }

    public void setReportUser(String reportUser) {
        this.reportUser = reportUser;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getAssignorPhone() {
        return assignorPhone;
    }

    public void setAssignorPhone(String assignorPhone) {
        this.assignorPhone = assignorPhone;
    }

    public int getAssignorId() {
        return assignorId;
    }

    public void setAssignorId(int assignorPerson) {
        this.assignorId = assignorPerson;
    }

    public String getAssignorName() {
        return assignorName;
    }

    public void setAssignorName(String assignorName) {
        this.assignorName = assignorName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRepairReason() {
        return repairReason;
    }

    public void setRepairReason(String repairReason) {
        this.repairReason = repairReason;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
