// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * Route searches. This host has no route planner: each search answers its listener with a result
 * that found no route ({@code RESULT_NOT_FOUND}); a mass transit result carries the start and end
 * it was given.
 */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (listener == null || option == null) {
            return false;
        }
        // Answers inside the call, before it returns; the SDK answers later, after a network
        // search.
        listener.onGetWalkingRouteResult(new WalkingRouteResult());
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (listener == null || option == null) {
            return false;
        }
        listener.onGetBikingRouteResult(new BikingRouteResult());
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (listener == null || option == null) {
            return false;
        }
        listener.onGetDrivingRouteResult(new DrivingRouteResult());
        return true;
    }

    public boolean masstransitSearch(MassTransitRoutePlanOption option) {
        if (listener == null || option == null) {
            return false;
        }
        MassTransitRouteResult result = new MassTransitRouteResult();
        result.setOrigin(node(option.mFrom));
        result.setDestination(node(option.mTo));
        listener.onGetMassTransitRouteResult(result);
        return true;
    }

    private static TransitResultNode node(PlanNode planNode) {
        if (planNode == null) {
            return null;
        }
        LatLng location = planNode.getLocation();
        return new TransitResultNode(0, planNode.getCity(), location);
    }
}
