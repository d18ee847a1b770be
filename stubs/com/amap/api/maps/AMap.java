// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a map view: keeps the camera, markers and lines, and turns its location source on and
 * off. Nothing is drawn.
 */
public class AMap {
    private CameraPosition cameraPosition = new CameraPosition(null, 10f, 0f, 0f);
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LocationSource locationSource;
    private boolean myLocationEnabled;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public float getMaxZoomLevel() {
        return 19f;
    }

    public float getMinZoomLevel() {
        return 3f;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.position != null) {
            CameraPosition p = update.position;
            float zoom = Float.isNaN(p.zoom) ? cameraPosition.zoom : Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), p.zoom));
            cameraPosition = new CameraPosition(p.target != null ? p.target : cameraPosition.target, zoom,
                    Float.isNaN(p.tilt) ? cameraPosition.tilt : p.tilt,
                    Float.isNaN(p.bearing) ? cameraPosition.bearing : p.bearing);
        } else if (update.bounds != null && update.bounds.southwest != null) {
            // The zoom is kept here; the SDK also zooms so the bounds fit the view.
            LatLng centre = new LatLng((update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
                    (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
            cameraPosition = new CameraPosition(centre, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        }
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    /** Turning it on activates the location source. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            // Locations sent to this listener are dropped; the SDK draws them as the my-location
            // dot.
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
    }

    public void setCustomMapStylePath(String path) {
    }

    public void setMapCustomEnable(boolean enable) {
    }

    public void showMapText(boolean show) {
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] made = new Marker[1];
        made[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(made[0]);
            }
        });
        markers.add(made[0]);
        return made[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] made = new Polyline[1];
        made[0] = new Polyline(options, new Runnable() {
            @Override
            public void run() {
                polylines.remove(made[0]);
            }
        });
        polylines.add(made[0]);
        return made[0];
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }
}
