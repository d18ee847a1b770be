// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.services.core;

/** A failed search, with its code. */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The search could not be run: no route service is reachable from this host. */
    public static final int CODE_AMAP_SERVICE_UNAVAILABLE = 1802;
}
