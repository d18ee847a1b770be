// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a map view: keeps its status, its overlays and listeners, and
 * calls the listeners when the status changes. Nothing is drawn.
 */
public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Reason code for a status change asked for by the app. */
    public static final int REASON_DEVELOPER = 3;

    private MapStatus mapStatus = new MapStatus(null, 12f, 0f, 0f);
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MyLocationConfiguration locationConfiguration;
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();

    /** Called by the map view once it is shown. */
    void onLoaded() {
        loaded = true;
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.loadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Applies the update, clamping the zoom to the map's range, and tells the status listener. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null || update.status == null) {
            return;
        }
        MapStatus next = mapStatus.merge(update.status);
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        next = new MapStatus(next.target, zoom, next.rotate, next.overlook);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(mapStatus);
            statusChangeListener.onMapStatusChangeStart(mapStatus, REASON_DEVELOPER);
        }
        // The status changes at once, and every listener call happens before this returns; the
        // Baidu SDK animates and reports the finish later.
        mapStatus = next;
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(mapStatus);
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        this.maxZoom = max;
        this.minZoom = min;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * The data is dropped: no location dot is drawn, and nothing here reads it back.
     */
    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void showMapPoi(boolean show) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void hideInfoWindow() {
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }
}
