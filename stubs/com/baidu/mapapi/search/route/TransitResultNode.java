// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/** The start or end of a mass transit search, with its city. */
public class TransitResultNode {
    private final int cityId;

    public TransitResultNode(int cityId, String cityName, LatLng location) {
        // cityName and location are dropped here; the SDK keeps them and returns them through
        // getters.
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }
}
