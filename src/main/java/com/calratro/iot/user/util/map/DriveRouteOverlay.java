package com.calratro.iot.user.util.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

/**
 * 驾车路线
 */
public class DriveRouteOverlay extends RouteOverlay {

    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPoints;
    private boolean throughPointVisible = true;

    /**
     * @param throughPoints the points the route passes (null: none)
     */
    public DriveRouteOverlay(Context context, AMap amap, DrivePath path,
                             LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context);
        this.aMap = amap;
        this.drivePath = path;
        this.throughPoints = throughPoints;
        // A null start or end gives null here and is then left off the line.
        startLatLng = CoordConverter.toLatLng(start);
        endLatLng = CoordConverter.toLatLng(end);
    }

    public void setThroughPointIconVisible(boolean visible) {
        // Read only in addToMap, so it must be set before that call.
        this.throughPointVisible = visible;
    }

    @Override
    public void addToMap() {
        // Without a path nothing is drawn, not even the start and end markers.
        if (drivePath == null) {
            return;
        }
        PolylineOptions polyline = new PolylineOptions().color(getLineColor()).width(getLineWidth());
        // Line order: start, then each step's points in step order, then end.
        if (startLatLng != null) {
            polyline.add(startLatLng);
        }
        List<DriveStep> steps = drivePath.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                // One marker at the first point of each step that has points. A step without
                // points adds no marker and no line points.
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
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                // Through points get their own markers but do not join the line.
                addMarker(new MarkerOptions().position(CoordConverter.toLatLng(point)).title("途经点")
                        .visible(throughPointVisible).icon(BitmapDescriptorFactory.defaultMarker()));
            }
        }
        addStartMarker();
        addEndMarker();
        addPolyline(polyline);
    }
}
