// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no map, finds no position and
// plans no route.
package com.amap.api.location;

import android.content.Context;

/**
 * This host has no location service, so no position is reported: it takes its listener and options
 * and does nothing with them.
 */
public class AMapLocationClient {
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
    }
}
