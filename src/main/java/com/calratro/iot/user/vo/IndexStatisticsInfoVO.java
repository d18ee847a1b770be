/*
 * Keeps three counts for the home page summary: key locations, measuring points and devices.
 */
package com.calratro.iot.user.vo;

/**
 * 首页的设备统计信息
 */

public class IndexStatisticsInfoVO {
    /**
     * All three are primitive ints, so they read 0 until set and can never be null.
     */
    private int importantPart;
    private int measurePoint;
    private int device;

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getImportantPart() {
        return importantPart;
    }

    public void setImportantPart(int importantPart) {
        this.importantPart = importantPart;
    }

    public int getMeasurePoint() {
        return measurePoint;
    }

    public void setMeasurePoint(int measurePoint) {
        this.measurePoint = measurePoint;
    }
}
