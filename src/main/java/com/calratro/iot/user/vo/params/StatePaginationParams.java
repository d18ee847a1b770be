/*
 * Paged filters on state, time range, device and assignee, each a string stored as given. It adds
 * nothing but fields to PaginationParams, and no value is parsed or compared here.
 */
package com.calratro.iot.user.vo.params;

public class StatePaginationParams extends PaginationParams {

    /**
     * dataState, dataStates and dataStateCode are three independent fields; setting one does not
     * clear or fill the others.
     */
    private String dataState;
    /**
     * No check keeps beginTime before endTime, and their format is left to the caller.
     */
    private String beginTime;
    private String endTime;
    private String deviceId;
    private String dataStates;
    private String dataStateCode;
    private String notTaskDivisionState;
    /**
     * Unlike PlanRecordsParams, where dataState is an int, every filter here stays null until it
     * is set.
     */
    private String assignUserId;

    public StatePaginationParams() {
    }

    public StatePaginationParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getDataState() {
        return dataState;
    }

    public void setDataState(String dataState) {
        this.dataState = dataState;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDataStates() {
        return dataStates;
    }

    public void setDataStates(String dataStates) {
        this.dataStates = dataStates;
    }

    public String getDataStateCode() {
        return dataStateCode;
    }

    public void setDataStateCode(String dataStateCode) {
        this.dataStateCode = dataStateCode;
    }

    public String getNotTaskDivisionState() {
        return notTaskDivisionState;
    }

    public void setNotTaskDivisionState(String notTaskDivisionState) {
        this.notTaskDivisionState = notTaskDivisionState;
    }

    public String getAssignUserId() {
        return assignUserId;
    }

    public void setAssignUserId(String assignUserId) {
        this.assignUserId = assignUserId;
    }
}
