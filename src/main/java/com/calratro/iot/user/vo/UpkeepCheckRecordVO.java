/*
 * Carries one upkeep or check record as a serializable bean and defines its natural order. Most
 * fields are stored and returned unchanged. Only compareTo reads anything, and it reads just
 * updateTime, so sorting a list of these puts the most recently updated first and records without
 * an update time last. Time values are boxed Longs, so any of them may be null when not set; time
 * alone is a String.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/**
 * Implements Comparable so a list of records can be sorted directly with Collections.sort or
 * List.sort, with no separate comparator.
 */
public class UpkeepCheckRecordVO implements Serializable, Comparable<UpkeepCheckRecordVO> {

    private String maintenanceUserName;
    private String maintenanceUserTel;
    private String remark;
    private String maintenanceSpecification;
    /**
     * Boxed rather than primitive, so null can mean not set; compareTo does not read this field.
     */
    private Long maintenanceTime;
    private Long detectionTime;
    /**
     * The only field compareTo reads; a null here is treated as older than any real value.
     */
    private Long updateTime;
    private String operatorName;
    private String operatorPhone;
    private String detectionSpecification;
    private Long effectiveDate;
    private String detectionOrg;
    private String detectionResult;
    private Long invalidDate;
    /**
     * A String, unlike the Long time fields around it, so it is neither parsed nor compared
     * anywhere in this class.
     */
    private String time;
    private Long planMarkedTime;
    private Long createTime;
    private String planMarkedUserName;
    private String planMarkedUserPhone;
    private String filePath;
    private String id;

    public String getMaintenanceUserName() {
        return maintenanceUserName;
    }

    public void setMaintenanceUserName(String maintenanceUserName) {
        this.maintenanceUserName = maintenanceUserName;
    }

    public String getMaintenanceUserTel() {
        return maintenanceUserTel;
    }

    public void setMaintenanceUserTel(String maintenanceUserTel) {
        this.maintenanceUserTel = maintenanceUserTel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMaintenanceSpecification() {
        return maintenanceSpecification;
    }

    public void setMaintenanceSpecification(String maintenanceSpecification) {
        this.maintenanceSpecification = maintenanceSpecification;
    }

    public Long getMaintenanceTime() {
        return maintenanceTime;
    }

    public void setMaintenanceTime(Long maintenanceTime) {
        this.maintenanceTime = maintenanceTime;
    }

    public Long getDetectionTime() {
        return detectionTime;
    }

    public void setDetectionTime(Long detectionTime) {
        this.detectionTime = detectionTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorPhone() {
        return operatorPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

    public String getDetectionSpecification() {
        return detectionSpecification;
    }

    public void setDetectionSpecification(String detectionSpecification) {
        this.detectionSpecification = detectionSpecification;
    }

    public Long getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getDetectionOrg() {
        return detectionOrg;
    }

    public void setDetectionOrg(String detectionOrg) {
        this.detectionOrg = detectionOrg;
    }

    public String getDetectionResult() {
        return detectionResult;
    }

    public void setDetectionResult(String detectionResult) {
        this.detectionResult = detectionResult;
    }

    public Long getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(Long invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getPlanMarkedTime() {
        return planMarkedTime;
    }

    public void setPlanMarkedTime(Long planMarkedTime) {
        this.planMarkedTime = planMarkedTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getPlanMarkedUserName() {
        return planMarkedUserName;
    }

    public void setPlanMarkedUserName(String planMarkedUserName) {
        this.planMarkedUserName = planMarkedUserName;
    }

    public String getPlanMarkedUserPhone() {
        return planMarkedUserPhone;
    }

    public void setPlanMarkedUserPhone(String planMarkedUserPhone) {
        this.planMarkedUserPhone = planMarkedUserPhone;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 按时间倒序，最新的在前；没有时间的排在最后
     */
    @Override
    public int compareTo(UpkeepCheckRecordVO other) {
        // Mapping null to Long.MIN_VALUE puts a record without an update time below every real
        // time, so descending order places it last; a record whose updateTime really is
        // Long.MIN_VALUE ties with a null one.
        long mine = updateTime == null ? Long.MIN_VALUE : updateTime;
        // other must not be null, since reading other.updateTime then throws NullPointerException,
        // as the Comparable contract allows.
        long theirs = other.updateTime == null ? Long.MIN_VALUE : other.updateTime;
        // Compares explicitly instead of subtracting the two values, because mine minus theirs
        // could overflow once Long.MIN_VALUE is involved and flip the sign. Example: mine 200,
        // theirs 100 gives -1, so the record updated at 200 sorts first; mine null, theirs 100
        // gives 1, so it sorts after; both null gives 0.
        return mine == theirs ? 0 : (mine > theirs ? -1 : 1);
    }
}
