// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

/** Mass transit routes; origin and destination are the nodes the search was given. */
public class MassTransitRouteResult extends RouteResult<MassTransitRouteLine> {
    private TransitResultNode origin;
    private TransitResultNode destination;
    /**
     * Never set here, so always null.
     */
    private TaxiInfo taxiInfo;

    public TransitResultNode getOrigin() {
        return origin;
    }

    public void setOrigin(TransitResultNode origin) {
        this.origin = origin;
    }

    public TransitResultNode getDestination() {
        return destination;
    }

    public void setDestination(TransitResultNode destination) {
        this.destination = destination;
    }

    public TaxiInfo getTaxiInfo() {
        return taxiInfo;
    }
}
