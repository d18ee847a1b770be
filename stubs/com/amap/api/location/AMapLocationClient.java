// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps its listener and options and whether it is started. Starting reports the host's last known
 * GPS position, if it has one, on the main thread; a position handed to {@link #deliver} goes to
 * the listener.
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

    /**
     * Reports at most one position: the host's last known GPS fix, or nothing if there is none.
     * The AMap client itself keeps locating at the option's interval until it is stopped, unless
     * it is set to locate once.
     */
    public void startLocation() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            final AMapLocation location = new AMapLocation(last);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(location);
                }
            });
        }
    }

    /** Hands location to the listener while started; a once-only client stops after it. */
    private void deliver(AMapLocation location) {
        if (!started || listener == null) {
            return;
        }
        if (option != null && option.isOnceLocation()) {
            started = false;
        }
        listener.onLocationChanged(location);
    }

    /** Stops reporting positions; a position already on its way is dropped. */
    public void stopLocation() {
        started = false;
    }

    /** Stops the client and lets go of its listener; it reports nothing more. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
