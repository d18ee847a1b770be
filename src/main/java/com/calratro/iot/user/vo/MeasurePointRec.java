/*
 * Serializable record of one measured reading: the value and its time as text, the time also as a
 * Long, plus the point's name, unit, data type, position, type, part and building names, a state
 * name, two more text values, and optional high and low alarm limits. Every setter stores its
 * argument as is, so the fields stay independent of each other.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class MeasurePointRec implements Serializable {

    /**
     * Kept as text, while the alarm limits below are Float; nothing here compares the two.
     */
    private String value;
    private String time;
    /**
     * Set separately from time and valueTime; no setter keeps the three in step.
     */
    private Long timeLong;
    /**
     * The underscore carries into the accessor names, getData_type and setData_type.
     */
    private String data_type;
    private String name;
    private String unit;
    private String position;
    private String pointType;
    private String partName;
    private String buildingName;
    private String valueTime;
    private String stateName;
    /**
     * Held as a String like capacity, so any numeric use must parse it first.
     */
    private String waterRatio;
    private String capacity;
    /**
     * Boxed Float, so each limit may be null when none is set; nothing checks that the low limit
     * is below the high one.
     */
    private Float highAlarmValue;
    private Float lowAlarmValue;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(Long timeLong) {
        this.timeLong = timeLong;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getValueTime() {
        return valueTime;
    }

    public void setValueTime(String valueTime) {
        this.valueTime = valueTime;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getWaterRatio() {
        return waterRatio;
    }

    public void setWaterRatio(String waterRatio) {
        this.waterRatio = waterRatio;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public Float getHighAlarmValue() {
        return highAlarmValue;
    }

    public void setHighAlarmValue(Float highAlarmValue) {
        this.highAlarmValue = highAlarmValue;
    }

    public Float getLowAlarmValue() {
        return lowAlarmValue;
    }

    public void setLowAlarmValue(Float lowAlarmValue) {
        this.lowAlarmValue = lowAlarmValue;
    }
}
