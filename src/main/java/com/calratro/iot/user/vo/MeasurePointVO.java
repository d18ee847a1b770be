/*
 * Serializable view of one measuring point with its name, unit, state, type code, device and part
 * names, two id strings, two value strings, display settings and a selected flag. Setters store
 * values unchanged, and no field is derived from another.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class MeasurePointVO implements Serializable {

    /**
     * pointId and id are separate fields; setting one leaves the other untouched.
     */
    private String pointId;
    private String name;
    private String unit;
    /**
     * value and pointValue are likewise independent strings.
     */
    private String value;
    private String id;
    private String pointValue;
    /**
     * Boxed Integer, so it can be null when unset, unlike displayButton below.
     */
    private Integer displayIcon;
    private String state;
    /**
     * Primitive int, so an unset value reads as 0.
     */
    private int displayButton;
    /**
     * Kept as a string code; nothing here maps it to a type.
     */
    private String pointTypeCode;
    /**
     * Primitive boolean starting false; isSelected follows the JavaBean naming for booleans.
     */
    private boolean selected;
    private String deviceName;
    private String deviceImpPartName;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public Integer getDisplayIcon() {
        return displayIcon;
    }

    public void setDisplayIcon(Integer displayIcon) {
        this.displayIcon = displayIcon;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getDisplayButton() {
        return displayButton;
    }

    public void setDisplayButton(int displayButton) {
        this.displayButton = displayButton;
    }

    public String getPointTypeCode() {
        return pointTypeCode;
    }

    public void setPointTypeCode(String pointTypeCode) {
        this.pointTypeCode = pointTypeCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceImpPartName() {
        return deviceImpPartName;
    }

    public void setDeviceImpPartName(String deviceImpPartName) {
        this.deviceImpPartName = deviceImpPartName;
    }
}
