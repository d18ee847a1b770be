/*
 * Holds one electricity reading as two strings and orders readings by comparing their record-time
 * text, so sorted collections list them in that string order.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class ElectricityVO implements Serializable, Comparable<ElectricityVO> {

    private String recordTime;
    private String value;

    /**
     * Leaves both fields null; compareTo still works on such an instance because nulls compare as
     * empty strings.
     */
    public ElectricityVO() {
    }

    public ElectricityVO(String recordTime, String value) {
        this.recordTime = recordTime;
        this.value = value;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 按记录时间先后排列
     */
    @Override
    public int compareTo(ElectricityVO other) {
        // A null time counts as the empty string, so readings without a time sort before all
        // others. The comparison is by character, so it matches time order only when all strings
        // share one fixed-width format: "10:00" sorts before "9:00" because '1' comes before '9'.
        // The argument itself must not be null.
        String mine = recordTime == null ? "" : recordTime;
        String theirs = other.recordTime == null ? "" : other.recordTime;
        return mine.compareTo(theirs);
    }
}
