// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    public static class WalkingStep extends RouteStep {
    }

    protected WalkingRouteLine(Parcel in) {
        super(in);
    }

    public static final Creator<WalkingRouteLine> CREATOR = new Creator<WalkingRouteLine>() {
        @Override
        public WalkingRouteLine createFromParcel(Parcel in) {
            return new WalkingRouteLine(in);
        }

        @Override
        public WalkingRouteLine[] newArray(int size) {
            return new WalkingRouteLine[size];
        }
    };
}
