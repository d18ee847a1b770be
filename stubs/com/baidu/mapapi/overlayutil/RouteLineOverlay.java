// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/** An overlay of a route line: the way points of its steps. */
public class RouteLineOverlay<L extends RouteLine<? extends RouteStep>> extends OverlayManager {
    protected L routeLine;

    public RouteLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(L routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    protected List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine != null && routeLine.getAllStep() != null) {
            for (RouteStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        return points;
    }
}
