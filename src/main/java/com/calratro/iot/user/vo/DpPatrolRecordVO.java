/*
 * Carries one patrol record: a numeric patrol time, text fields for the patroller, result, remark
 * and file, a submit type and an id, all held as set with no validation.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class DpPatrolRecordVO implements Serializable {

    /**
     * Boxed Long, so it is null until set; unboxing it into a long while unset throws a
     * NullPointerException.
     */
    private Long patrolTime;
    private String patrolName;
    private String checkResult;
    private String remark;
    private String file;
    /**
     * Boxed Integer that can be null; nothing here limits which numbers it may hold.
     */
    private Integer submitType;
    /**
     * The id is text and carries no uniqueness check here.
     */
    private String id;

    public Long getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(Long patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getPatrolName() {
        return patrolName;
    }

    public void setPatrolName(String patrolName) {
        this.patrolName = patrolName;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Integer getSubmitType() {
        return submitType;
    }

    public void setSubmitType(Integer submitType) {
        this.submitType = submitType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
