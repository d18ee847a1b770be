// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.location;

/** A position found by the location client. */
public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
