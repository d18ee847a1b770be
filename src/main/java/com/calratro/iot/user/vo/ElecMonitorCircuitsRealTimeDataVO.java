/*
 * Groups measurement points into seven lists, one per measured quantity: power, voltage, current,
 * temperature, humidity, leakage and meter readings. Setters store the passed list reference and
 * getters return that same reference, so changes made through either side are seen here. Each list
 * is null until set, and nothing here checks for empty lists, duplicates or order.
 */
package com.calratro.iot.user.vo;

import java.util.List;

/**
 * 电气监测回路最新实时数据
 */
public class ElecMonitorCircuitsRealTimeDataVO extends BaseEntity {

    private List<MeasurePointVO> power;

    private List<MeasurePointVO> voltage;

    private List<MeasurePointVO> electricCurrent;

    private List<MeasurePointVO> temperature;

    private List<MeasurePointVO> humidity;

    private List<MeasurePointVO> leakage;

    private List<MeasurePointVO> electricityReading;

    public List<MeasurePointVO> getPower() {
        return power;
    }

    public void setPower(List<MeasurePointVO> power) {
        this.power = power;
    }

    public List<MeasurePointVO> getVoltage() {
        return voltage;
    }

    public void setVoltage(List<MeasurePointVO> voltage) {
        this.voltage = voltage;
    }

    public List<MeasurePointVO> getElectricCurrent() {
        return electricCurrent;
    }

    public void setElectricCurrent(List<MeasurePointVO> electricCurrent) {
        this.electricCurrent = electricCurrent;
    }

    public List<MeasurePointVO> getTemperature() {
        return temperature;
    }

    public void setTemperature(List<MeasurePointVO> temperature) {
        this.temperature = temperature;
    }

    public List<MeasurePointVO> getHumidity() {
        return humidity;
    }

    public void setHumidity(List<MeasurePointVO> humidity) {
        this.humidity = humidity;
    }

    public List<MeasurePointVO> getLeakage() {
        return leakage;
    }

    public void setLeakage(List<MeasurePointVO> leakage) {
        this.leakage = leakage;
    }

    public List<MeasurePointVO> getElectricityReading() {
        return electricityReading;
    }

    public void setElectricityReading(List<MeasurePointVO> electricityReading) {
        this.electricityReading = electricityReading;
    }
}
