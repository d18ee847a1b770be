// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    public static class DrivingStep extends RouteStep {
    }

    private int lightNum;

    protected DrivingRouteLine(Parcel in) {
        super(in);
        lightNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(lightNum);
    }

    /** Number of traffic lights on the route. */
    public int getLightNum() {
        return lightNum;
    }

    public static final Creator<DrivingRouteLine> CREATOR = new Creator<DrivingRouteLine>() {
        @Override
        public DrivingRouteLine createFromParcel(Parcel in) {
            return new DrivingRouteLine(in);
        }

        @Override
        public DrivingRouteLine[] newArray(int size) {
            return new DrivingRouteLine[size];
        }
    };
}
