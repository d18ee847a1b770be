/*
 * Serializable holder of one named row: a unit, five string readings, an Integer state and a Long
 * device id, with a natural order by name so that a list of rows can be sorted.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/**
 * The natural order compares names only, so two rows with equal names compare as 0 even when other
 * fields differ, while equals stays Object's identity.
 */
public class MeasurePointStatisticVO implements Serializable, Comparable<MeasurePointStatisticVO> {

    private String name;
    private String unit;
    private String now;
    private String ldData;
    private String lmData;
    private Integer state;
    private Long deviceId;
    private String dData;
    private String mData;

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

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getLdData() {
        return ldData;
    }

    public void setLdData(String ldData) {
        this.ldData = ldData;
    }

    public String getLmData() {
        return lmData;
    }

    public void setLmData(String lmData) {
        this.lmData = lmData;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getdData() {
        return dData;
    }

    public void setdData(String dData) {
        this.dData = dData;
    }

    public String getmData() {
        return mData;
    }

    public void setmData(String mData) {
        this.mData = mData;
    }

    /**
     * 按名称排列
     */
    @Override
    public int compareTo(MeasurePointStatisticVO other) {
        // A null name counts as the empty string, so rows without a name sort before all named
        // ones; for example, null against "A" gives a negative result.
        String mine = name == null ? "" : name;
        String theirs = other.name == null ? "" : other.name;
        // String.compareTo orders by UTF-16 code units, not by locale, so "b" sorts after "Z" and
        // Chinese names follow code point order rather than pinyin.
        return mine.compareTo(theirs);
    }
}
