/*
 * Carries energy statistics read from JSON keys of the same names: numTables and two daily maxima.
 * The fields are primitive doubles, so a key missing from the JSON leaves 0.0 rather than null.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;

public class ElecEnergyStatsVO extends BaseEntity {

    @JSONField(name = "numTables")
    private double numTables;

    /**
     * 今日最大值
     */
    @JSONField(name = "currentValue")
    private double currentValue;

    /**
     * 昨日最大值
     */
    @JSONField(name = "frontValue")
    private double frontValue;

    public double getNumTables() {
        return numTables;
    }

    public void setNumTables(double numTables) {
        this.numTables = numTables;
    }

    public double getFrontValue() {
        return frontValue;
    }

    public void setFrontValue(double frontValue) {
        this.frontValue = frontValue;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }
}
