/*
 * Serializable row for one patrol entry: a task name, lstPatrolUserName, a name, an end time, an
 * int state and two ids, each stored as set.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class PatrolDevicesVO implements Serializable {

    private String taskName;
    private String lstPatrolUserName;
    private String name;
    /**
     * Boxed Long, so the end time may be null when unset.
     */
    private Long endTime;
    /**
     * Primitive int, so an unset state reads as 0.
     */
    private int state;
    private String id;
    /**
     * planRecordId is kept apart from id; setting one leaves the other unchanged.
     */
    private String planRecordId;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getLstPatrolUserName() {
        return lstPatrolUserName;
    }

    public void setLstPatrolUserName(String lstPatrolUserName) {
        this.lstPatrolUserName = lstPatrolUserName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlanRecordId() {
        return planRecordId;
    }

    public void setPlanRecordId(String planRecordId) {
        this.planRecordId = planRecordId;
    }
}
