/*
 * Describes a repair task exchanged with clients: device and part ids and names, reporter and
 * assignor contacts, repairer, fault type and reason, planned and actual times, state code,
 * attachment paths and a selection flag. It extends BaseFields with string ids and a mix of Date
 * and String times. All accessors store or return fields as given, with no trimming, parsing or
 * validation. The fastjson JSONField annotation on the checked setter is the only serialization
 * customization in the class.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratro.iot.user.vo.params.BaseFields;

import java.util.Date;

/**
 * 维修任务管理模块的实体类
 */
public class DeviceRepairVO extends BaseFields {
    /**
     * Declared explicitly, so adding fields does not change the id the way a computed default
     * would. Renaming or retyping existing fields can still break reading older serialized data.
     */
    private static final long serialVersionUID = 8025284781670076321L;

    /**
     * 所属设备id
     */
    private String deviceId;

    /**
     * 所属部件id
     */
    private String depId;

    /**
     * 维修人
     */
    private String repairUserName;

    /**
     * 预计时长
     */
    private String expectedHours;

    /**
     * 维修人电话
     */
    private String repairUserTel;

    /**
     * 故障类型名称
     */
    private String faultTypeName;

    /**
     * 计划维修时间
     */
    private String planRepairTime;

    /**
     * 所属部门
     */
    private String orgName;

    /**
     * 实际处理时间
     */
    private String disposeTime;

    /**
     * 设备号
     */
    private String deviceName;

    /**
     * 部件名称
     */
    private String depName;

    /**
     * 汇报时间
     */
    private Date reportTime;

    /**
     * 汇报内容
     */
    private String reportContent;

    /**
     * 汇报人
     */
    private String reportUser;

    /**
     * 汇报人电话
     */
    private String reportUserPhone;

    /**
     * 维修状态
     */
    private String repairStateCode;

    /**
     * 备注
     */
    private String remark;

    /**
     * 下派人ID
     */
    private String assignorId;

    /**
     * 下派人名称
     */
    private String assignorName;

    /**
     * 下派人电话
     */
    private String assignorPhone;

    /**
     * 操作执行人
     */
    private String operatorId;

    /**
     * 实际维修时间
     */
    private Date repairTime;

    /**
     * 附件路径
     */
    private String filePath;

    /**
     * 维修前的附件路径
     */
    private String repairFilePath;

    /**
     * Primitive, so an unset value reads as 0; this class gives its values no meaning.
     */
    private int dataState;

    /**
     * 执行单位
     */
    private String executeOrgName;

    /**
     * 勾选标示状态
     */
    private boolean checked;

    public String getExecuteOrgName() {
        return executeOrgName;
    }

    public void setExecuteOrgName(String executeOrgName) {
        this.executeOrgName = executeOrgName;
    }

    public String getAssignorName() {
        return assignorName;
    }

    public void setAssignorName(String assignorName) {
        this.assignorName = assignorName;
    }

    public String getAssignorPhone() {
        return assignorPhone;
    }

    public void setAssignorPhone(String assignorPhone) {
        this.assignorPhone = assignorPhone;
    }

    public String getFaultTypeName() {
        return faultTypeName;
    }

    public void setFaultTypeName(String faultTypeName) {

        this.faultTypeName = faultTypeName;
    }

    /**
     * planRepairTime and disposeTime are strings, while reportTime and repairTime are Dates. No
     * format is enforced, so whatever text is set comes back as-is, and any date arithmetic must
     * parse it first.
     */
    public String getPlanRepairTime() {
        return planRepairTime;
    }

    /**
     * Kept separate from filePath; setting one never touches the other.
     */
    public String getRepairFilePath() {
        return repairFilePath;
    }

    public void setRepairFilePath(String repairFilePath) {
        this.repairFilePath = repairFilePath;
    }

    public void setPlanRepairTime(String planRepairTime) {
        this.planRepairTime = planRepairTime;
    }


    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * 故障原因
     */
    private String repairReason;

    /**
     * repairReason is declared among the methods, but its place in the source has no effect on
     * access, and it behaves like the other fields.
     */
    public String getRepairReason() {
        return repairReason;
    }

    public void setRepairReason(String repairReason) {
        this.repairReason = repairReason;
    }

    public String getDisposeTime() {
        return disposeTime;
    }

    public void setDisposeTime(String disposeTime) {
        this.disposeTime = disposeTime;
    }

    /**
     * Ids in this class are strings, so nothing here ensures they are numeric or match any record.
     */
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

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    /**
     * Returns the stored Date reference itself, so changing it alters this object. repairTime
     * behaves the same way.
     */
    public Date getReportTime() {
        return reportTime;
    }

    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getReportUser() {
        return reportUser;
    }

    public void setReportUser(String reportUser) {
        this.reportUser = reportUser;
    }

    public String getRepairStateCode() {
        return repairStateCode;
    }

    /**
     * Stored as given; no check ties the code to a fixed set of states.
     */
    public void setRepairStateCode(String repairStateCode) {
        this.repairStateCode = repairStateCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAssignorId() {
        return assignorId;
    }

    public void setAssignorId(String assignorId) {
        this.assignorId = assignorId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public Date getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(Date repairTime) {
        this.repairTime = repairTime;
    }

    public String getRepairUserTel() {
        return repairUserTel;
    }

    public void setRepairUserTel(String repairUserTel) {
        this.repairUserTel = repairUserTel;
    }

    public String getRepairUserName() {
        return repairUserName;
    }

    public void setRepairUserName(String repairUserName) {
        this.repairUserName = repairUserName;
    }

    public String getReportUserPhone() {
        return reportUserPhone;
    }

    public void setReportUserPhone(String reportUserPhone) {
        this.reportUserPhone = reportUserPhone;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Expected duration is kept as text, so "2" and "2.5" are both accepted, and nothing checks
     * that the value is numeric.
     */
    public String getExpectedHours() {
        return expectedHours;
    }

    public void setExpectedHours(String expectedHours) {
        this.expectedHours = expectedHours;
    }

    public int getDataState() {
        return dataState;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    /**
     * Defaults to false and marks only selection state; it is not tied to any repair field.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * The annotation sits on the setter, not on isChecked or the field. Moving it changes where
     * fastjson picks it up, so check the JSON output after any change.
     */
    @JSONField(serialize = false)
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
