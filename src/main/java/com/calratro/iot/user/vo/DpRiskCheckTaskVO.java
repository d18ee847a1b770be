/*
 * Describes one risk-check task for display: plan and department names, a begin and end time,
 * numeric state and progress counts, and a list of per-device results in the nested DrvListBean
 * type. Each value is stored and returned exactly as set, with no checks between fields. The
 * primitive fields start at 0 or false, and the boxed times and the list start as null. The type
 * is Serializable, so a whole task, device list included, can travel through Java serialization.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class DpRiskCheckTaskVO implements Serializable {

    private String planName;
    /**
     * Boxed Long, null until set; nothing checks that the begin time comes before the end time.
     */
    private Long beginTime;
    private Long endTime;
    private String depName;
    private String patrolUserName;
    private String executeDepName;
    /**
     * Primitive int, so an unset state reads as 0 rather than null; the meaning of each number is
     * defined outside this class.
     */
    private int state;
    /**
     * Both counts default to 0, and nothing here keeps the patrolled count at or below the point
     * count or computes either from deviceResults.
     */
    private int patrolledCount;
    private int pointCount;
    private String lstPatrolUserName;
    private String planPeriodTypeName;
    /**
     * Primitive boolean that starts false; only the setter changes it.
     */
    private boolean expand;
    /**
     * Null until set; the setter keeps the given list reference and the getter returns that same
     * list, so callers that edit it change this task too.
     */
    private List<DrvListBean> deviceResults;
    /**
     * Primitive int, 0 when not set.
     */
    private int dataType;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getPatrolUserName() {
        return patrolUserName;
    }

    public void setPatrolUserName(String patrolUserName) {
        this.patrolUserName = patrolUserName;
    }

    public String getExecuteDepName() {
        return executeDepName;
    }

    public void setExecuteDepName(String executeDepName) {
        this.executeDepName = executeDepName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPatrolledCount() {
        return patrolledCount;
    }

    public void setPatrolledCount(int patrolledCount) {
        this.patrolledCount = patrolledCount;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public String getLstPatrolUserName() {
        return lstPatrolUserName;
    }

    public void setLstPatrolUserName(String lstPatrolUserName) {
        this.lstPatrolUserName = lstPatrolUserName;
    }

    public String getPlanPeriodTypeName() {
        return planPeriodTypeName;
    }

    public void setPlanPeriodTypeName(String planPeriodTypeName) {
        this.planPeriodTypeName = planPeriodTypeName;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<DrvListBean> getDeviceResults() {
        return deviceResults;
    }

    public void setDeviceResults(List<DrvListBean> deviceResults) {
        this.deviceResults = deviceResults;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * One device entry inside deviceResults; it is static, so it can be created without a task
     * instance.
     */
    public static class DrvListBean implements Serializable {
        private String deviceName;
        /**
         * Primitive int, so an unset patrol state reads as 0.
         */
        private int patrolState;
        private String deviceId;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getPatrolState() {
            return patrolState;
        }

        public void setPatrolState(int patrolState) {
            this.patrolState = patrolState;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
