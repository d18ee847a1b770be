/*
 * Holds paging parameters plus a device operation command: the module id as text and the module
 * sid as a number, an operation type and value, a point value, a password, a mould code and a
 * switch instruction.
 */
package com.calratro.iot.user.vo.params;

public class OneOperationParams1 extends PaginationParams {
    private String moduleId;
    /**
     * The primitive int fields read 0 until they are set.
     */
    private int moduleSid;
    private int type;
    private int operval;
    private String pointValue;
    private String passWord;
    private String comMouldCode;
    private String switchStatus; //操作指令

    /**
     * Takes an int, so it overloads rather than overrides the String setType that PaginationParams
     * declares. The inherited getType does not read this field.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getOperval() {
        return operval;
    }

    public void setOperval(int operval) {
        this.operval = operval;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getModuleSid() {
        return moduleSid;
    }

    public void setModuleSid(int moduleSid) {
        this.moduleSid = moduleSid;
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
}
