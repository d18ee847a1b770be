/*
 * Carries two ElecHistogramVO lists, thisDayPowerPointValue and yestPowerPointValue, with no logic
 * beyond getters and setters; both stay null until set, and the toString inherited from BaseEntity
 * renders them as JSON.
 */
package com.calratro.iot.user.vo;

import java.util.List;

public class DeviceLoadCurveVO extends BaseEntity {

    private List<ElecHistogramVO> thisDayPowerPointValue;

    private List<ElecHistogramVO> yestPowerPointValue;

    public List<ElecHistogramVO> getThisDayPowerPointValue() {
        return thisDayPowerPointValue;
    }

    public void setThisDayPowerPointValue(List<ElecHistogramVO> thisDayPowerPointValue) {
        this.thisDayPowerPointValue = thisDayPowerPointValue;
    }

    public List<ElecHistogramVO> getYestPowerPointValue() {
        return yestPowerPointValue;
    }

    public void setYestPowerPointValue(List<ElecHistogramVO> yestPowerPointValue) {
        this.yestPowerPointValue = yestPowerPointValue;
    }
}
