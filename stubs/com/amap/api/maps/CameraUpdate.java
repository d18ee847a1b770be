// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

/** A change of the camera; values left NaN or null keep the map's current ones. */
public class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }
}
