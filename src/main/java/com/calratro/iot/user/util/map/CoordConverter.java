package com.calratro.iot.user.util.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划坐标（LatLonPoint）与地图坐标（LatLng）的转换
 */
public class CoordConverter {

    public static LatLng toLatLng(LatLonPoint point) {
        // A null point gives null.
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static List<LatLng> toLatLngList(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                // A null point stays null, so the list keeps the size and order of the input. A
                // null list gives an empty list.
                list.add(toLatLng(point));
            }
        }
        return list;
    }
}
