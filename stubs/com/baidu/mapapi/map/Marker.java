// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker on the map: its position, icon and title as given. */
public class Marker extends Overlay {
    private String title;

    /**
     * Keeps only the title, unlike the SDK.
     */
    Marker(LatLng position, BitmapDescriptor icon, String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
