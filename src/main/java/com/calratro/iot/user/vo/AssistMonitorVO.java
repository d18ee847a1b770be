/*
 * Groups two MeasurePointVO values, zs and gz, in a serializable bean; each is stored by reference
 * and may be null.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class AssistMonitorVO implements Serializable {

    private MeasurePointVO zs;
    private MeasurePointVO gz;

    public MeasurePointVO getZs() {
        return zs;
    }

    public void setZs(MeasurePointVO zs) {
        this.zs = zs;
    }

    public MeasurePointVO getGz() {
        return gz;
    }

    public void setGz(MeasurePointVO gz) {
        this.gz = gz;
    }
}
