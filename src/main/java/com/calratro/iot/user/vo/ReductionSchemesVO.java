/*
 * Describes one reduction scheme as four Strings: a begin time, an end time, a reduction type and
 * a percent.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class ReductionSchemesVO implements Serializable {

    private String beginTime;
    private String endTime;
    private String reductionType;
    /**
     * Kept as text, so no parsing or range check happens here, and beginTime is never compared
     * with endTime.
     */
    private String percent;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getReductionType() {
        return reductionType;
    }

    public void setReductionType(String reductionType) {
        this.reductionType = reductionType;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
