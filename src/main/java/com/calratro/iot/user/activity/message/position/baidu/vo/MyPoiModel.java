/*
 * A Serializable map point held as a longitude and a latitude; both start at 0.0 until set, and
 * neither setter checks the range of its value.
 */
package com.calratro.iot.user.activity.message.position.baidu.vo;

import java.io.Serializable;

public class MyPoiModel implements Serializable {

    private double longitude;
    private double latitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
