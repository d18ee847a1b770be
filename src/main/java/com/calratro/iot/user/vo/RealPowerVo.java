/*
 * Carries a total power figure as a String, so callers must parse it before doing arithmetic.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class RealPowerVo implements Serializable {
    private String  totalPower;

    public String getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }
}
