/*
 * Carries one task division: its type name, creation time, organisation name, content, deadline,
 * state and id. It prints itself as JSON through fastjson in toString.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TaskDivisionVO implements Serializable {

    private String taskDivisionTypeName;
    /**
     * A nullable Long, while deadline below is a String, so the two times need different handling
     * before they can be compared.
     */
    private Long createTime;
    private String orgName;
    private String content;
    private String deadline;
    /**
     * The state name and the state are separate Strings, and setting one does not update the
     * other.
     */
    private String taskDivisionStateName;
    private String taskDivisionState;
    private String id;

    public String getTaskDivisionTypeName() {
        return taskDivisionTypeName;
    }

    public void setTaskDivisionTypeName(String taskDivisionTypeName) {
        this.taskDivisionTypeName = taskDivisionTypeName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getTaskDivisionStateName() {
        return taskDivisionStateName;
    }

    public void setTaskDivisionStateName(String taskDivisionStateName) {
        this.taskDivisionStateName = taskDivisionStateName;
    }

    public String getTaskDivisionState() {
        return taskDivisionState;
    }

    public void setTaskDivisionState(String taskDivisionState) {
        this.taskDivisionState = taskDivisionState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The JSON that the state update sends. */
    @Override
    public String toString() {
        // fastjson reads each getter to build the object, and under its default settings null
        // fields are left out of the output.
        return JSONObject.toJSONString(this);
    }
}
