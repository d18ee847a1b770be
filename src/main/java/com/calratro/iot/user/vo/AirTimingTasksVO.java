/*
 * Holds one timing task as a serializable bean of string fields plus a string array, and renders
 * itself as JSON through fastjson. Setters store values as given with no checks, so keeping any
 * format for the time, week or period fields is up to the caller. toString serializes whatever has
 * been set, so callers fill the fields before turning the task into text.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AirTimingTasksVO implements Serializable {

    /**
     * validFlag and the other status-like fields are strings, not booleans or enums, so whatever
     * text the caller sets is sent unchanged.
     */
    private String validFlag;
    private String id;
    private String time;
    private String week;
    private String switchStatus;
    private String state;
    private String pointId;
    private String name;
    private String type;
    private String operval;
    private String periodType;
    private String startTime;
    private String endTime;
    private String moduleId;
    /**
     * The array is stored and returned by reference, so a caller that changes it after setPartIds
     * or getPartIds also changes what toString writes.
     */
    private String[] partIds;
    private String moduleSid;
    private String orgId;

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOperval() {
        return operval;
    }

    public void setOperval(String operval) {
        this.operval = operval;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String[] getPartIds() {
        return partIds;
    }

    public void setPartIds(String[] partIds) {
        this.partIds = partIds;
    }

    public String getModuleSid() {
        return moduleSid;
    }

    public void setModuleSid(String moduleSid) {
        this.moduleSid = moduleSid;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /** The task as the JSON body that its senders pass on (params.toString()). */
    @Override
    public String toString() {
        // Fastjson reads the bean through its getters, so each of the seventeen properties appears
        // under its getter's name; fields still null are left out under fastjson's default
        // settings, and partIds becomes a JSON array.
        return JSONObject.toJSONString(this);
    }
}
