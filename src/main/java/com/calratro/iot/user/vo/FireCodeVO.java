/*
 * Holds one regulation entry for display: its names, the issuing and approving offices, an issue
 * number, three boxed time fields and the text content. Each value is stored and returned exactly
 * as set, with no cross-field checks.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class FireCodeVO implements Serializable {

    private String name;
    /**
     * Held apart from name; nothing here keeps the two in step.
     */
    private String fireLawName;
    private String promulgateOffice;
    private String approveOffice;
    /**
     * Issue numbers stay text, so leading zeros and mixed characters survive unchanged.
     */
    private String promulgateNo;
    /**
     * Boxed Long, null until set; nothing here states the unit or converts it to a date.
     */
    private Long promulgateDate;
    /**
     * Nothing checks that the implement date falls on or after the promulgate date.
     */
    private Long implementDate;
    /**
     * Boxed Long like the other time fields, so unboxing it while unset throws a
     * NullPointerException.
     */
    private Long createTime;
    private String createUserName;
    /**
     * The content is stored as given, with no length limit or formatting.
     */
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFireLawName() {
        return fireLawName;
    }

    public void setFireLawName(String fireLawName) {
        this.fireLawName = fireLawName;
    }

    public String getPromulgateOffice() {
        return promulgateOffice;
    }

    public void setPromulgateOffice(String promulgateOffice) {
        this.promulgateOffice = promulgateOffice;
    }

    public String getApproveOffice() {
        return approveOffice;
    }

    public void setApproveOffice(String approveOffice) {
        this.approveOffice = approveOffice;
    }

    public String getPromulgateNo() {
        return promulgateNo;
    }

    public void setPromulgateNo(String promulgateNo) {
        this.promulgateNo = promulgateNo;
    }

    public Long getPromulgateDate() {
        return promulgateDate;
    }

    public void setPromulgateDate(Long promulgateDate) {
        this.promulgateDate = promulgateDate;
    }

    public Long getImplementDate() {
        return implementDate;
    }

    public void setImplementDate(Long implementDate) {
        this.implementDate = implementDate;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
