/*
 * Carries one rectification notice: its code, the issuing and executing organisation names, the
 * check time, the illegal content, a deadline, a state and an attached file reference. It is a
 * plain bean with no toString override, so printing it gives only the default class-and-hash text.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class RectificationNoticeVO implements Serializable {

    private String code;
    private String orgName;
    private String executeOrgName;
    /**
     * Boxed Long, so an unset check time is null rather than 0, and callers must check it before
     * unboxing.
     */
    private Long checkTime;
    private String illegalContent;
    /**
     * Like checkTime, null means not set, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer deadline;
    /**
     * The state name and the state code are set independently, and nothing here derives one from
     * the other.
     */
    private String rectificationStateName;
    private String rectificationStateCode;
    private String file;
    private String id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getExecuteOrgName() {
        return executeOrgName;
    }

    public void setExecuteOrgName(String executeOrgName) {
        this.executeOrgName = executeOrgName;
    }

    public Long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Long checkTime) {
        this.checkTime = checkTime;
    }

    public String getIllegalContent() {
        return illegalContent;
    }

    public void setIllegalContent(String illegalContent) {
        this.illegalContent = illegalContent;
    }

    public Integer getDeadline() {
        return deadline;
    }

    public void setDeadline(Integer deadline) {
        this.deadline = deadline;
    }

    public String getRectificationStateName() {
        return rectificationStateName;
    }

    public void setRectificationStateName(String rectificationStateName) {
        this.rectificationStateName = rectificationStateName;
    }

    public String getRectificationStateCode() {
        return rectificationStateCode;
    }

    public void setRectificationStateCode(String rectificationStateCode) {
        this.rectificationStateCode = rectificationStateCode;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
