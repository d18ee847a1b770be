// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** The smallest box around some positions. */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<LatLng> points = new ArrayList<>();

        public Builder include(LatLng point) {
            if (point != null) {
                points.add(point);
            }
            return this;
        }

        public LatLngBounds build() {
            if (points.isEmpty()) {
                return new LatLngBounds(null, null);
            }
            double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
            for (LatLng p : points) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
            return new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        }
    }
}
