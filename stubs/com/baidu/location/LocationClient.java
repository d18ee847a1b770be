// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.location;

import android.content.Context;

/**
 * Knows whether it is started. This host has no location service, so no position is reported: its
 * listeners and options are taken and not used.
 */
public class LocationClient {
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
