// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.MassTransitRouteLine;

import java.util.ArrayList;
import java.util.List;

/** The way points of every step of a mass transit route, group by group. */
public class MassTransitRouteOverlay extends OverlayManager {
    private MassTransitRouteLine routeLine;

    public MassTransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(MassTransitRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /** Whether start and end lie in one city (the route is drawn the same either way). */
    public void setSameCity(boolean sameCity) {
    }

    @Override
    protected List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine != null && routeLine.getNewSteps() != null) {
            for (List<MassTransitRouteLine.TransitStep> group : routeLine.getNewSteps()) {
                for (MassTransitRouteLine.TransitStep step : group) {
                    if (step.getWayPoints() != null) {
                        points.addAll(step.getWayPoints());
                    }
                }
            }
        }
        return points;
    }
}
