/*
 * Describes one device entry in a serializable bean: its module sid and name, its part id, name
 * and product number, a switch point state and an operation id, all kept as strings.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class DeviceListVO implements Serializable {

    private String moduleSid;
    private String partName;
    private String moduleName;
    /**
     * partId and moduleSid are stored as given; nothing here ties one to the other or checks that
     * they are set.
     */
    private String partId;
    private String partProductNum;
    /**
     * The state is a string, not a boolean, so code that tests it compares text and must handle
     * null.
     */
    private String switchPointState;
    private String operationId;

    public String getModuleSid() {
        return moduleSid;
    }

    public void setModuleSid(String moduleSid) {
        this.moduleSid = moduleSid;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getPartProductNum() {
        return partProductNum;
    }

    public void setPartProductNum(String partProductNum) {
        this.partProductNum = partProductNum;
    }

    public String getSwitchPointState() {
        return switchPointState;
    }

    public void setSwitchPointState(String switchPointState) {
        this.switchPointState = switchPointState;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }
}
