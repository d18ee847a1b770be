/*
 * Draws a riding route from a RidePath on an AMap. It draws one polyline through the start point,
 * every step's points and the end point, a marker at the first point of each step that has points,
 * and markers at the start and end. The constructor fills the map reference and the start and end
 * fields of RouteOverlay, so the base class's removal and zooming act on what addToMap draws. A
 * null path draws nothing.
 */
package com.calratro.iot.user.util.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

import java.util.List;

/**
 * 骑行路线
 */
public class RideRouteOverlay extends RouteOverlay {

    private final RidePath ridePath;

    public RideRouteOverlay(Context context, AMap amap, RidePath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = amap;
        this.ridePath = path;
        startLatLng = CoordConverter.toLatLng(start);
        endLatLng = CoordConverter.toLatLng(end);
    }

    @Override
    public void addToMap() {
        if (ridePath == null) {
            return;
        }
        PolylineOptions polyline = new PolylineOptions().color(getLineColor()).width(getLineWidth());
        if (startLatLng != null) {
            polyline.add(startLatLng);
        }
        List<RideStep> steps = ridePath.getSteps();
        if (steps != null) {
            // Points are appended in step order: with two steps of 3 and 2 points and both ends
            // set, the line gets 1+3+2+1 = 7 points and the map gets 4 markers.
            for (RideStep step : steps) {
                if (step.getPolyline() != null && !step.getPolyline().isEmpty()) {
                    addMarker(new MarkerOptions().position(CoordConverter.toLatLng(step.getPolyline().get(0)))
                            .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                            .snippet(step.getInstruction()).visible(markerVisible).anchor(0.5f, 0.5f).icon(createIcon()));
                }
                polyline.addAll(CoordConverter.toLatLngList(step.getPolyline()));
            }
        }
        if (endLatLng != null) {
            polyline.add(endLatLng);
        }
        addStartMarker();
        addEndMarker();
        addPolyline(polyline);
    }
}
