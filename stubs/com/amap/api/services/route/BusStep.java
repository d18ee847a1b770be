// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/** One leg of a bus route, with the lines that ride it (none for a walk). */
public class BusStep extends RouteStep {
    private List<RouteBusLineItem> busLines = new ArrayList<>();

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }

    public void setBusLines(List<RouteBusLineItem> busLines) {
        this.busLines = busLines;
    }
}
