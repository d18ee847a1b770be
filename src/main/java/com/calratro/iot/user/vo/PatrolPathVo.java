/*
 * Describes one patrol run along a path: its plan and department, patrol user, state, begin, end
 * and creation times, point counts, and a list of per-device results. Each DrvListBean holds one
 * device's result text, state code and time. DrvListBean also implements the adapter library's
 * MultiItemEntity, so result objects can go straight into a multi-type list adapter. Both classes
 * implement Serializable. All the scalar fields are primitives, so unset values read as 0.
 */
package com.calratro.iot.user.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class PatrolPathVo implements Serializable {

    /**
     * Times are longs and counts are ints. This class does not check that beginTime comes before
     * endTime or that patrolledCount stays within pointCount.
     */
    private long beginTime;
    private int depId;
    private String depName;
    private long endTime;
    private int id;
    private String patrolUserName;
    private int planId;
    private String planName;
    private int state;
    private int pointCount;
    private int patrolledCount;
    private long createTime;
    private String executeDepName;
    /**
     * deviceResults is null until it is set, and getDeviceResults returns that list itself, so
     * callers must check for null before iterating.
     */
    private List<DrvListBean> deviceResults;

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

    public int getDepId() {
        return depId;
    }

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<DrvListBean> getDeviceResults() {
        return deviceResults;
    }

    public void setDeviceResults(List<DrvListBean> deviceResults) {
        this.deviceResults = deviceResults;
    }

    /**
     * getItemType below decides which view type a multi-type adapter uses for each entry.
     */
    public static class DrvListBean implements MultiItemEntity, Serializable {

        /**
         * patrolResult is text and patrolState is an int code; they are set separately and nothing
         * keeps them consistent.
         */
        private String patrolResult;
        private int patrolState;
        private long patrolTime;
        private String deviceName;
        private int deviceId;


        public String getPatrolResult() {
            return patrolResult;
        }

        public void setPatrolResult(String patrolResult) {
            this.patrolResult = patrolResult;
        }

        public int getPatrolState() {
            return patrolState;
        }

        public void setPatrolState(int patrolState) {
            this.patrolState = patrolState;
        }

        public long getPatrolTime() {
            return patrolTime;
        }

        public void setPatrolTime(long patrolTime) {
            this.patrolTime = patrolTime;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public int getItemType() {
            // Every entry reports type 1, so all results share one view type. Returning other
            // values here would need a layout registered in the adapter for each of them.
            return 1;
        }
    }
}
