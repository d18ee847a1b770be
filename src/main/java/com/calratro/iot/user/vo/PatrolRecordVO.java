/*
 * Holds one patrol record as a mutable bean and renders itself as JSON through fastjson in
 * toString. Uploaded file paths collect in one comma-joined string through addFile, and standard
 * values collect in a lazily created list through addLstStandardVal. Both helpers only append, so
 * nothing is removed or de-duplicated. Boxed fields such as submitType and patrolTime stay null
 * until they are set.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatrolRecordVO implements Serializable {

    private String position;
    private Integer submitType;
    private String cardCode;
    private String remark;
    private String planRecordId;
    private String depName;
    private Long patrolTime;
    private String deviceName;
    private String patrolName;
    private String checkResult;
    /**
     * Holds zero or more paths joined by commas; setFilePath replaces the whole string, while
     * addFile extends it.
     */
    private String filePath;
    private String id;
    private String depId;
    private String orgId;
    /**
     * Stays null until setLstStandardVal or addLstStandardVal supplies a list.
     */
    private List<PatrolStandardVO> lstStandardVal;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getSubmitType() {
        return submitType;
    }

    public void setSubmitType(Integer submitType) {
        this.submitType = submitType;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPlanRecordId() {
        return planRecordId;
    }

    public void setPlanRecordId(String planRecordId) {
        this.planRecordId = planRecordId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public Long getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(Long patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public List<PatrolStandardVO> getLstStandardVal() {
        return lstStandardVal;
    }

    public void setLstStandardVal(List<PatrolStandardVO> lstStandardVal) {
        this.lstStandardVal = lstStandardVal;
    }

    /**
     * 追加一个已上传文件的路径，多个路径以逗号分隔
     */
    public void addFile(String path) {
        // An empty string is treated like null, so the first path is stored without a leading
        // comma; adding a.jpg and then b.jpg yields a.jpg,b.jpg.
        if (filePath == null || filePath.isEmpty()) {
            filePath = path;
        } else {
            filePath += "," + path;
        }
    }

    /**
     * Appends to the current list and creates an ArrayList on first use; if a list was passed to
     * setLstStandardVal, the item goes into that same list object, which the caller still holds.
     */
    public void addLstStandardVal(PatrolStandardVO standardVal) {
        if (lstStandardVal == null) {
            lstStandardVal = new ArrayList<>();
        }
        lstStandardVal.add(standardVal);
    }

    /** The JSON the callers send as the request's parameters or body. */
    @Override
    public String toString() {
        // fastjson builds the text from the getters, so addFile and addLstStandardVal add no keys,
        // and under its default settings null fields are left out.
        return JSONObject.toJSONString(this);
    }
}
