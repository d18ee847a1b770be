// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PriceInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A mass transit route: its steps come in groups, each group a choice of ways for one leg. */
public class MassTransitRouteLine extends RouteLine<MassTransitRouteLine.TransitStep> {
    public static class TransitStep extends RouteStep {
        public enum StepVehicleInfoType {
            ESTEP_TRAIN, ESTEP_PLANE, ESTEP_BUS, ESTEP_DRIVING, ESTEP_WALK, ESTEP_COACH
        }

        /**
         * Nothing sets these here, so every getter gives null; the SDK fills them from a search.
         */
        private StepVehicleInfoType vehileType;
        private LatLng endLocation;
        private LineInfo trainInfo;
        private LineInfo planeInfo;
        private LineInfo busInfo;
        private LineInfo coachInfo;

        public StepVehicleInfoType getVehileType() {
            return vehileType;
        }

        public LatLng getEndLocation() {
            return endLocation;
        }

        public LineInfo getTrainInfo() {
            return trainInfo;
        }

        public LineInfo getPlaneInfo() {
            return planeInfo;
        }

        public LineInfo getBusInfo() {
            return busInfo;
        }

        public LineInfo getCoachInfo() {
            return coachInfo;
        }
    }

    /** The train, plane, bus or coach line a step rides. */
    public static class LineInfo implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    private List<List<TransitStep>> newSteps = new ArrayList<>();
    private List<PriceInfo> priceInfo = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected MassTransitRouteLine(Parcel in) {
        super(in);
        newSteps = (List<List<TransitStep>>) in.readSerializable();
        priceInfo = (List<PriceInfo>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(newSteps == null ? null : new ArrayList<>(newSteps));
        dest.writeSerializable(priceInfo == null ? null : new ArrayList<>(priceInfo));
    }

    public List<List<TransitStep>> getNewSteps() {
        return newSteps;
    }

    public List<PriceInfo> getPriceInfo() {
        return priceInfo;
    }

    public static final Creator<MassTransitRouteLine> CREATOR = new Creator<MassTransitRouteLine>() {
        @Override
        public MassTransitRouteLine createFromParcel(Parcel in) {
            return new MassTransitRouteLine(in);
        }

        @Override
        public MassTransitRouteLine[] newArray(int size) {
            return new MassTransitRouteLine[size];
        }
    };
}
