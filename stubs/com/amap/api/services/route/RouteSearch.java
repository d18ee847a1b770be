// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Route searches. This host has no route service: each search answers its listener, on the main
 * thread, with a result that holds the start and end it was given and one path of one straight
 * step between them, at a walking, riding, driving or bus speed, and the code
 * {@link AMapException#CODE_AMAP_SUCCESS}.
 */
public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * mode, city and nightFlag are dropped in this stub; the SDK's bus search plans by them
         * and needs the city.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * Mode, waypoints, avoided areas and avoided road are dropped in this stub; the SDK's
         * drive search routes by them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    private static <R extends RouteResult<?>> R fill(R result, FromAndTo fromAndTo) {
        if (fromAndTo != null) {
            result.setStartPos(fromAndTo.getFrom());
            result.setTargetPos(fromAndTo.getTo());
        }
        return result;
    }

    /** One step straight from the start to the end, at the speed in metres a second. */
    private static <S extends RouteStep, P extends Path<S>> P straight(P path, S step, FromAndTo fromAndTo, float speed) {
        LatLonPoint from = fromAndTo.getFrom();
        LatLonPoint to = fromAndTo.getTo();
        float[] metres = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), metres);
        step.setInstruction("到达终点");
        step.setDistance(metres[0]);
        step.setDuration(metres[0] / speed);
        step.setPolyline(new ArrayList<>(Arrays.asList(from, to)));
        path.setDistance(metres[0]);
        path.setDuration((long) (metres[0] / speed));
        path.getSteps().add(step);
        return path;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    WalkRouteResult result = fill(new WalkRouteResult(), query.fromAndTo);
                    result.getPaths().add(straight(new WalkPath(), new WalkStep(), query.fromAndTo, 1.2f));
                    listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    RideRouteResult result = fill(new RideRouteResult(), query.fromAndTo);
                    result.getPaths().add(straight(new RidePath(), new RideStep(), query.fromAndTo, 4f));
                    listener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    DriveRouteResult result = fill(new DriveRouteResult(), query.fromAndTo);
                    result.getPaths().add(straight(new DrivePath(), new DriveStep(), query.fromAndTo, 10f));
                    listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    BusRouteResult result = fill(new BusRouteResult(), query.fromAndTo);
                    // The bus step gets no bus lines, and fare and walking length stay 0. This is
                    // unlike the SDK, whose bus paths list the lines ridden.
                    result.getPaths().add(straight(new BusPath(), new BusStep(), query.fromAndTo, 6f));
                    listener.onBusRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
