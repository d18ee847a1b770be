/*
 * Keeps the markers and polylines that a route overlay puts on an AMap, so they can be removed
 * together and used to fit the camera. Subclasses set aMap and the start and end points, then call
 * addMarker, addStartMarker, addEndMarker and addPolyline in addToMap. Each of these records the
 * object the map returns. zoomToSpan reads the recorded polylines, so it belongs after addToMap;
 * before that, only the start and end points frame the view.
 */
package com.calratro.iot.user.util.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类：起终点、途经标记和路线折线，可整体移除并缩放到路线范围
 */
public abstract class RouteOverlay {

    protected final Context context;
    protected AMap aMap;
    protected LatLng startLatLng;
    protected LatLng endLatLng;
    /** Whether the step markers show. */
    protected boolean markerVisible = true;

    /**
     * Only objects the map actually returned are kept, so removeFromMap touches nothing this
     * overlay did not create.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    public RouteOverlay(Context context) {
        this.context = context;
    }

    /**
     * Draws the route on the map.
     */
    public abstract void addToMap();

    /**
     * Removes what this overlay drew.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        // Clearing after removal makes a second call do nothing and lets addToMap draw again
        // without stale entries.
        markers.clear();
        polylines.clear();
    }

    /**
     * Moves the camera so that the whole route shows.
     */
    public void zoomToSpan() {
        if (aMap == null || startLatLng == null || endLatLng == null) {
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(startLatLng).include(endLatLng);
        for (Polyline polyline : polylines) {
            for (LatLng point : polyline.getOptions().getPoints()) {
                bounds.include(point);
            }
        }
        // The padding of 50 keeps the route's outermost points off the edges of the view.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    /**
     * Subclasses read this while building step markers, so it must be set before addToMap;
     * changing it later leaves markers already drawn as they are, and the start and end markers do
     * not read it.
     */
    public void setNodeIconVisible(boolean visible) {
        this.markerVisible = visible;
    }

    protected void addStartMarker() {
        if (startLatLng != null) {
            addMarker(new MarkerOptions().position(startLatLng).title("起点").icon(BitmapDescriptorFactory.defaultMarker()));
        }
    }

    protected void addEndMarker() {
        if (endLatLng != null) {
            addMarker(new MarkerOptions().position(endLatLng).title("终点").icon(BitmapDescriptorFactory.defaultMarker()));
        }
    }

    protected void addMarker(MarkerOptions options) {
        // With no map or no options the call does nothing and nothing is recorded.
        if (aMap != null && options != null) {
            Marker marker = aMap.addMarker(options);
            if (marker != null) {
                markers.add(marker);
            }
        }
    }

    protected void addPolyline(PolylineOptions options) {
        if (aMap != null && options != null) {
            Polyline polyline = aMap.addPolyline(options);
            if (polyline != null) {
                polylines.add(polyline);
            }
        }
    }

    /** Icon of the step markers. */
    protected BitmapDescriptor createIcon() {
        return BitmapDescriptorFactory.defaultMarker();
    }

    protected int getLineColor() {
        return Color.parseColor("#537EDC");
    }

    protected float getLineWidth() {
        return 18f;
    }
}
