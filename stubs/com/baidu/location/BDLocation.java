// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.location;

/** A position found by the location client. */
public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    private float speed;
    private int locType;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
