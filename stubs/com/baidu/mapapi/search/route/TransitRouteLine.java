// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.io.Serializable;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public static class TransitStep extends RouteStep {
        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        /**
         * Never set here, so both getters give null; the SDK fills them for each step.
         */
        private TransitRouteStepType stepType;
        private VehicleInfo vehicleInfo;

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }

    /** The bus or subway line a step rides. */
    public static class VehicleInfo implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    protected TransitRouteLine(Parcel in) {
        super(in);
    }

    public static final Creator<TransitRouteLine> CREATOR = new Creator<TransitRouteLine>() {
        @Override
        public TransitRouteLine createFromParcel(Parcel in) {
            return new TransitRouteLine(in);
        }

        @Override
        public TransitRouteLine[] newArray(int size) {
            return new TransitRouteLine[size];
        }
    };
}
