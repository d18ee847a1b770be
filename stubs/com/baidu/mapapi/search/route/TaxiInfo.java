// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

/** What a taxi for the trip would take. */
public class TaxiInfo {
    private int distance;
    private int duration;
    private float totalPrice;
    private String desc;

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public String getDesc() {
        return desc;
    }
}
