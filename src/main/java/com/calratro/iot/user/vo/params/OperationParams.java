/*
 * Holds a device operation request for an organization: the module id as a number and the module
 * sid as text, the reverse of OneOperationParams1, plus an operation type and value, a point
 * value, a password, a mould code and a switch instruction. toString serializes the object to JSON
 * through fastjson.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

public class OperationParams {
    /**
     * The int fields moduleId, type and operval read 0 until set, and 0 is written to the JSON
     * like any other value.
     */
    private int moduleId;
    private String moduleSid;
    private String orgId;
    private int type;
    private int operval;
    private String pointValue;
    private String passWord;
    private String comMouldCode;
    private String switchStatus; //操作指令

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getComMouldCode() {
        return comMouldCode;
    }

    public void setComMouldCode(String comMouldCode) {
        this.comMouldCode = comMouldCode;
    }

    public String getModuleSid() {
        return moduleSid;
    }

    public void setModuleSid(String moduleSid) {
        this.moduleSid = moduleSid;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getOperval() {
        return operval;
    }

    public void setOperval(int operval) {
        this.operval = operval;
    }

    @Override
    public String toString() {
        // Uses fastjson defaults, so null String fields are left out of the output while the int
        // fields are always present.
        return JSONObject.toJSONString(this);
    }
}
