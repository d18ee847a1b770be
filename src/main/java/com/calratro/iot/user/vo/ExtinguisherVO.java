/*
 * Carries one device's readings as four value and unit string pairs (ele, tem, sign, press), plus
 * the device name, building name, and a state code with its display name. It is a plain mutable
 * bean with no base class, no validation and no link between a value and its unit, so a reader
 * must combine them, for example pressValue "1.2" with pressUnit "MPa".
 */
package com.calratro.iot.user.vo;

public class ExtinguisherVO {
    private String deviceName;
    /**
     * partStateCode and stateName are stored separately, and setting one never changes the other.
     */
    private String partStateCode;
    private String stateName;
    /**
     * Values are strings, so they keep whatever formatting they arrived with, and turning them
     * into numbers needs parsing that throws on null or non-numeric text.
     */
    private String eleValue;
    private String eleUnit;
    private String temValue;
    private String temUnit;
    private String signValue;
    private String signUnit;
    private String pressValue;
    private String pressUnit;
    private String buildingName;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getPartStateCode() {
        return partStateCode;
    }

    public void setPartStateCode(String partStateCode) {
        this.partStateCode = partStateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getEleValue() {
        return eleValue;
    }

    public void setEleValue(String eleValue) {
        this.eleValue = eleValue;
    }

    public String getTemValue() {
        return temValue;
    }

    public void setTemValue(String temValue) {
        this.temValue = temValue;
    }

    public String getSignValue() {
        return signValue;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }

    public String getPressValue() {
        return pressValue;
    }

    public void setPressValue(String pressValue) {
        this.pressValue = pressValue;
    }

    public String getTemUnit() {
        return temUnit;
    }

    public void setTemUnit(String temUnit) {
        this.temUnit = temUnit;
    }

    public String getEleUnit() {
        return eleUnit;
    }

    public void setEleUnit(String eleUnit) {
        this.eleUnit = eleUnit;
    }

    public String getSignUnit() {
        return signUnit;
    }

    public void setSignUnit(String signUnit) {
        this.signUnit = signUnit;
    }

    public String getPressUnit() {
        return pressUnit;
    }

    public void setPressUnit(String pressUnit) {
        this.pressUnit = pressUnit;
    }
}
