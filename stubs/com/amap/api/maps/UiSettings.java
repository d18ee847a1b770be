// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.maps;

/** The controls the map shows. */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
