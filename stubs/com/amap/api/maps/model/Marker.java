// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.maps.model;

/** A marker on the map, as its options gave it. */
public class Marker {
    private final Runnable remover;

    public Marker(MarkerOptions options, Runnable remover) {
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }
}
