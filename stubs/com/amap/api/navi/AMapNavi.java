// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation. This host has no route service: each route calculation answers the listeners, on the
 * main thread, with a failure whose code is {@link #CALC_ROUTE_SERVICE_UNAVAILABLE}.
 */
public class AMapNavi {
    public static final int CALC_ROUTE_SERVICE_UNAVAILABLE = 2;

    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();

    private AMapNavi(Context context) {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private boolean failCalculation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AMapCalcRouteResult result = new AMapCalcRouteResult();
                result.setErrorCode(CALC_ROUTE_SERVICE_UNAVAILABLE);
                result.setErrorDescription("no route service");
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteFailure(CALC_ROUTE_SERVICE_UNAVAILABLE);
                    listener.onCalculateRouteFailure(result);
                }
            }
        });
        return true;
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return failCalculation();
    }

    public boolean calculateWalkRoute(NaviLatLng to) {
        return failCalculation();
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return failCalculation();
    }

    public boolean calculateRideRoute(NaviLatLng to) {
        return failCalculation();
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return failCalculation();
    }

    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return failCalculation();
    }

    /** Packs the driving preferences into a strategy number: one bit each, in the order given. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        int strategy = 0;
        boolean[] flags = {avoidCongestion, avoidHighway, avoidCost, prioritiseHighway, multipleRoute};
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                strategy |= 1 << i;
            }
        }
        return strategy;
    }

    public boolean startNavi(int mode) {
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onStartNavi(mode);
        }
        return true;
    }

    /**
     * Does nothing here; the real SDK ends the running navigation.
     */
    public void stopNavi() {
    }

    public void destroy() {
        listeners.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }
}
