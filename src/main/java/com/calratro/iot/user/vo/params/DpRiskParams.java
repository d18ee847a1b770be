/*
 * Holds paging parameters plus many filters: risk point type and category, risk level and type,
 * maintenance and patrol standard types, a device, a point type, time fields, and patrol, plan and
 * assigned-user ids. Every filter is a String except riskPointCategory, which is a boxed Integer
 * so it can stay null. The class declares its own orgId and type fields and overrides the
 * PaginationParams accessors to use them.
 */
package com.calratro.iot.user.vo.params;

public class DpRiskParams extends PaginationParams {
    private String riskPointType;
    private Integer riskPointCategory;
    private String orgId;
    private String deviceMaintainType;
    private String riskLevel;
    private String risktype;
    private String type;
    /**
     * Kept as text; this class does no parsing or format check.
     */
    private String deviationTime;
    private String beginTime;
    private String patrolStandardType;
    private String deviceId;
    private String pointType;
    private String patrolId;
    private String planId;
    private String assignUserId;

    public String getPatrolId() {
        return patrolId;
    }

    public void setPatrolId(String patrolId) {
        this.patrolId = patrolId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAssignUserId() {
        return assignUserId;
    }

    public void setAssignUserId(String assignUserId) {
        this.assignUserId = assignUserId;
    }

    /**
     * Leaves every filter null; page settings come from the parent's no-argument constructor.
     */
    public DpRiskParams() {
    }

    /**
     * Passes page and size to the PaginationParams constructor; the filters stay null until set.
     */
    public DpRiskParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getDeviceMaintainType() {
        return this.deviceMaintainType;
    }

    public void setDeviceMaintainType(String deviceMaintainType) {
        this.deviceMaintainType = deviceMaintainType;
    }

    public String getRiskPointType() {
        return this.riskPointType;
    }

    public void setRiskPointType(String riskPointType) {
        this.riskPointType = riskPointType;
    }

    /**
     * Reads the local orgId field, not a value held through the parent class.
     */
    @Override
    public String getOrgId() {
        return this.orgId;
    }

    /**
     * Writes only the local field and does not call the parent setter.
     */
    @Override
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getRiskLevel() {
        return this.riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public Integer getRiskPointCategory() {
        return this.riskPointCategory;
    }

    public void setRiskPointCategory(Integer riskPointCategory) {
        this.riskPointCategory = riskPointCategory;
    }

    public String getRisktype() {
        return this.risktype;
    }

    public void setRisktype(String risktype) {
        this.risktype = risktype;
    }

    /**
     * Like the orgId pair, getType and setType use the local type field and skip the parent
     * accessors.
     */
    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public String getDeviationTime() {
        return this.deviationTime;
    }

    public void setDeviationTime(String deviationTime) {
        this.deviationTime = deviationTime;
    }

    public String getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getPatrolStandardType() {
        return patrolStandardType;
    }

    public void setPatrolStandardType(String patrolStandardType) {
        this.patrolStandardType = patrolStandardType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPointType() {
        return this.pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }
}
