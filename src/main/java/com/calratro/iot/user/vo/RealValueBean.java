/*
 * Groups live readings into seven categories, from tripping to electricityReading, each a list of
 * StatisticVO.PointsVO entries. Every list starts null, and each setter stores the given list by
 * reference, so a later change to that list shows through the getter.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 网关的实时读数，按类别分组，每组是若干名称、数值、单位
 */
public class RealValueBean implements Serializable {

    /**
     * Reuses the nested PointsVO of StatisticVO, so adding or removing a field in PointsVO changes
     * every category here and the StatisticVO points list together.
     */
    private List<StatisticVO.PointsVO> tripping;
    private List<StatisticVO.PointsVO> electricCurrent;
    private List<StatisticVO.PointsVO> temperature;
    private List<StatisticVO.PointsVO> leakage;
    private List<StatisticVO.PointsVO> power;
    private List<StatisticVO.PointsVO> voltage;
    /**
     * An empty list and a null list are different states here, so code that reads any category
     * should handle both.
     */
    private List<StatisticVO.PointsVO> electricityReading;

    public List<StatisticVO.PointsVO> getTripping() {
        return tripping;
    }

    public void setTripping(List<StatisticVO.PointsVO> tripping) {
        this.tripping = tripping;
    }

    public List<StatisticVO.PointsVO> getElectricCurrent() {
        return electricCurrent;
    }

    public void setElectricCurrent(List<StatisticVO.PointsVO> electricCurrent) {
        this.electricCurrent = electricCurrent;
    }

    public List<StatisticVO.PointsVO> getTemperature() {
        return temperature;
    }

    public void setTemperature(List<StatisticVO.PointsVO> temperature) {
        this.temperature = temperature;
    }

    public List<StatisticVO.PointsVO> getLeakage() {
        return leakage;
    }

    public void setLeakage(List<StatisticVO.PointsVO> leakage) {
        this.leakage = leakage;
    }

    public List<StatisticVO.PointsVO> getPower() {
        return power;
    }

    public void setPower(List<StatisticVO.PointsVO> power) {
        this.power = power;
    }

    public List<StatisticVO.PointsVO> getVoltage() {
        return voltage;
    }

    public void setVoltage(List<StatisticVO.PointsVO> voltage) {
        this.voltage = voltage;
    }

    public List<StatisticVO.PointsVO> getElectricityReading() {
        return electricityReading;
    }

    public void setElectricityReading(List<StatisticVO.PointsVO> electricityReading) {
        this.electricityReading = electricityReading;
    }
}
