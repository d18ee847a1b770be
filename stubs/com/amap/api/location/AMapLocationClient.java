// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no map, finds no position and
// plans no route.
package com.amap.api.location;

import android.content.Context;

/**
 * Keeps its listener and options and whether it is started. This host has no location service, so
 * no position is reported; a position handed to {@link #deliver} goes to the listener.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    /** Hands location to the listener while started; a once-only client stops after it. */
    public void deliver(AMapLocation location) {
        if (!started || listener == null) {
            return;
        }
        if (option != null && option.isOnceLocation()) {
            started = false;
        }
        listener.onLocationChanged(location);
    }
}
