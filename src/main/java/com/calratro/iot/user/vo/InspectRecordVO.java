/*
 * Serializable holder for one inspection record: an int result, start and end dates, and a set of
 * string names, paths, codes and ids. Three of the id fields also accept a Long, which is turned
 * into its decimal text so that every getter still returns a String.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.Date;

public class InspectRecordVO implements Serializable {

    /**
     * Primitive int, so an unset result reads as 0 rather than null.
     */
    private int result;
    /**
     * Both dates are stored and returned as the same Date object the caller passes, so changing
     * that object later changes this record.
     */
    private Date startTime;
    private Date endTime;
    private String orgName;
    private String userName;
    private String filePath;
    private String cameraCode;
    private String checkedOrgId;
    /**
     * Set either from a String or, through the Long overload below, from a number turned into
     * text.
     */
    private String orgId;
    private String userId;
    private String code;
    private String checkedDepId;
    private String user;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public String getCheckedOrgId() {
        return checkedOrgId;
    }

    public void setCheckedOrgId(String checkedOrgId) {
        this.checkedOrgId = checkedOrgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCheckedDepId() {
        return checkedDepId;
    }

    public void setCheckedDepId(String checkedDepId) {
        this.checkedDepId = checkedDepId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Null stays null; otherwise the number becomes decimal text, so setOrgId(42L) stores "42". A
     * bare setOrgId(null) does not compile because both overloads match, so cast the null to pick
     * one.
     */
    public void setOrgId(Long orgId) {
        this.orgId = orgId == null ? null : orgId.toString();
    }

    /**
     * Same null-keeping Long-to-text conversion as setOrgId(Long).
     */
    public void setCheckedOrgId(Long checkedOrgId) {
        this.checkedOrgId = checkedOrgId == null ? null : checkedOrgId.toString();
    }

    /**
     * Same conversion: setCheckedDepId(7L) stores "7".
     */
    public void setCheckedDepId(Long checkedDepId) {
        this.checkedDepId = checkedDepId == null ? null : checkedDepId.toString();
    }
}
