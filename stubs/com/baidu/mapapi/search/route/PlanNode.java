// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/** The start or end given to a route search. */
public class PlanNode {
    private final LatLng location;
    private final String city;

    private PlanNode(LatLng location, String city, String name) {
        this.location = location;
        this.city = city;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location, null, null);
    }

    public LatLng getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }
}
