/*
 * Describes one switch room record with its name, position, owning organisation, voltage level,
 * circuit counts, and links to a device, a point and a part type. Every one of its sixteen fields
 * is a String with a plain getter and setter, so unset values are null, and no parsing, defaulting
 * or validation happens here.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class SwitchroomVO implements Serializable {

    private String name;
    private String position;
    private String belongsName;
    private String voltageLevel;
    /**
     * The counts switchCabinetNum, incomingLineNum and distributionCircuitNum are Strings, so code
     * that sums or compares them must parse them first and handle null or non-numeric text.
     */
    private String switchCabinetNum;
    private String incomingLineNum;
    private String distributionCircuitNum;
    private String id;
    private String deviceId;
    /**
     * pointId and pointName are set separately, and the class never looks one up from the other,
     * so updating one leaves the other as it was.
     */
    private String pointId;
    private String pointName;
    /**
     * orgName and orgId are likewise independent fields, with no link kept between them.
     */
    private String orgName;
    /**
     * A String state, unlike the int state in PatrolTaskRecordVO, so comparisons need equals
     * rather than ==.
     */
    private String state;
    private String partTypeCode;
    private String orgId;
    private String importantPartType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBelongsName() {
        return belongsName;
    }

    public void setBelongsName(String belongsName) {
        this.belongsName = belongsName;
    }

    public String getVoltageLevel() {
        return voltageLevel;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    public String getSwitchCabinetNum() {
        return switchCabinetNum;
    }

    public void setSwitchCabinetNum(String switchCabinetNum) {
        this.switchCabinetNum = switchCabinetNum;
    }

    public String getIncomingLineNum() {
        return incomingLineNum;
    }

    public void setIncomingLineNum(String incomingLineNum) {
        this.incomingLineNum = incomingLineNum;
    }

    public String getDistributionCircuitNum() {
        return distributionCircuitNum;
    }

    public void setDistributionCircuitNum(String distributionCircuitNum) {
        this.distributionCircuitNum = distributionCircuitNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPartTypeCode() {
        return partTypeCode;
    }

    public void setPartTypeCode(String partTypeCode) {
        this.partTypeCode = partTypeCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getImportantPartType() {
        return importantPartType;
    }

    public void setImportantPartType(String importantPartType) {
        this.importantPartType = importantPartType;
    }
}
