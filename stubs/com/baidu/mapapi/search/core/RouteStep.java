// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One step of a route. */
public class RouteStep implements Serializable {
    protected int distance;
    protected String instructions;
    protected List<LatLng> wayPoints = new ArrayList<>();

    public int getDistance() {
        return distance;
    }

    public String getInstructions() {
        return instructions;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
