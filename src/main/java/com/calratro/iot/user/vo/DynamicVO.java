/*
 * Holds two on/off flags, both false until set, each read through an is-getter and written through
 * a setter.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class DynamicVO implements Serializable {

    private boolean fan;
    private boolean waterPump;

    public boolean isFan() {
        return fan;
    }

    public void setFan(boolean fan) {
        this.fan = fan;
    }

    public boolean isWaterPump() {
        return waterPump;
    }

    public void setWaterPump(boolean waterPump) {
        this.waterPump = waterPump;
    }
}
