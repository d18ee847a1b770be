/*
 * Holds one patrol plan record as a serializable bean. It has private fields, each with a plain
 * getter and setter, and no checks or derived values. Times are kept as long values and counts and
 * ids as int, so a field that was never set reads back as 0, or as null for strings. Nothing here
 * relates the fields to each other: patrolledCount, pointCount and the entries of
 * patrolledDeviceId are stored independently.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/**
 * Setters store the argument as given, so negative counts, reversed begin and end times or null
 * strings pass through unchanged.
 */
public class PlanRecordsVo implements Serializable{
    /**
     * 开始巡更时间
     */
    private long beginTime;

    /**
     * 记录巡更记录
     */
    private long createTime;

    /**
     * 开始巡更记录偏移，单位分钟
     */
    private int deviationTime;

    /**
     * 结束巡更时间
     */
    private long endTime;

    /**
     * 执行人部门名称
     */
    private String executeDepName;

    /**
     * Record id as a primitive int, so an object that was never given one reports 0 rather than
     * null.
     */
    private int id;

    /**
     * 最新巡检人姓名
     */
    private String lstPatrolUserName;

    /**
     * 企业id
     */
    private int orgId;

    /**
     * 企业名称
     */
    private String orgName;

    /**
     * 巡更人姓名
     */
    private String patrolUserName;

    /**
     * 巡检数量
     */
    private int patrolledCount;

    /**
     * 巡更过的点位数id以","分割
     */
    private String patrolledDeviceId;

    /**
     * 方案id
     */
    private int planId;

    /**
     * 计划名称
     */
    private String planName;

    /**
     * 巡更时间类型（day,week,half-month,month）
     */
    private String planPeriodType;

    /**
     * 巡更时间类型名称
     */
    private String planPeriodTypeName;


    /**
     * Number of points in the plan; no code here keeps it in step with patrolledCount or with the
     * ids listed in patrolledDeviceId.
     */
    private int pointCount;

    /**
     * 巡检状态，0为未巡检，2为巡检一半，1为巡检完毕
     */
    private int state;

    /**
     * 修改记录
     */
    private long updateTime;

    public String getLstPatrolUserName() {
        return lstPatrolUserName;
    }

    public void setLstPatrolUserName(String lstPatrolUserName) {
        this.lstPatrolUserName = lstPatrolUserName;
    }

    public int getDeviationTime() {
        return deviationTime;
    }

    public void setDeviationTime(int deviationTime) {
        this.deviationTime = deviationTime;
    }

    public String getPlanPeriodTypeName() {
        return planPeriodTypeName;
    }

    public void setPlanPeriodTypeName(String planPeriodTypeName) {
        this.planPeriodTypeName = planPeriodTypeName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getExecuteDepName() {
        return executeDepName;
    }

    public void setExecuteDepName(String executeDepName) {
        this.executeDepName = executeDepName;
    }

    public int getPatrolledCount() {
        return patrolledCount;
    }

    public void setPatrolledCount(int patrolledCount) {
        this.patrolledCount = patrolledCount;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getPatrolUserName() {
        return patrolUserName;
    }

    public void setPatrolUserName(String patrolUserName) {
        this.patrolUserName = patrolUserName;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPlanPeriodType() {
        return planPeriodType;
    }

    public void setPlanPeriodType(String planPeriodType) {
        this.planPeriodType = planPeriodType;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Begin and end times are independent longs; nothing checks that endTime is not before
     * beginTime, and this class does not fix their unit.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Progress codes are not ordered by completion: 1 is finished and 2 is partly done. A test
     * such as state > 0 therefore does not single out finished records; comparing with 1 directly
     * does.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the comma-joined id string exactly as stored; the caller must split it into ids and
     * handle null when none was set.
     */
    public String getPatrolledDeviceId() {
        return patrolledDeviceId;
    }

    public void setPatrolledDeviceId(String patrolledDeviceId) {
        this.patrolledDeviceId = patrolledDeviceId;
    }
}
