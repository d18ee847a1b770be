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

        private StepVehicleInfoType vehileType;
        private LatLng startLocation;
        private LatLng endLocation;
        private LineInfo trainInfo;
        private LineInfo planeInfo;
        private LineInfo busInfo;
        private LineInfo coachInfo;

        public StepVehicleInfoType getVehileType() {
            return vehileType;
        }

        public void setVehileType(StepVehicleInfoType vehileType) {
            this.vehileType = vehileType;
        }

        public LatLng getStartLocation() {
            return startLocation;
        }

        public void setStartLocation(LatLng startLocation) {
            this.startLocation = startLocation;
        }

        public LatLng getEndLocation() {
            return endLocation;
        }

        public void setEndLocation(LatLng endLocation) {
            this.endLocation = endLocation;
        }

        public LineInfo getTrainInfo() {
            return trainInfo;
        }

        public void setTrainInfo(LineInfo trainInfo) {
            this.trainInfo = trainInfo;
        }

        public LineInfo getPlaneInfo() {
            return planeInfo;
        }

        public void setPlaneInfo(LineInfo planeInfo) {
            this.planeInfo = planeInfo;
        }

        public LineInfo getBusInfo() {
            return busInfo;
        }

        public void setBusInfo(LineInfo busInfo) {
            this.busInfo = busInfo;
        }

        public LineInfo getCoachInfo() {
            return coachInfo;
        }

        public void setCoachInfo(LineInfo coachInfo) {
            this.coachInfo = coachInfo;
        }
    }

    /** The train, plane, bus or coach line a step rides. */
    public static class LineInfo implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private List<List<TransitStep>> newSteps = new ArrayList<>();
    private List<PriceInfo> priceInfo = new ArrayList<>();

    public MassTransitRouteLine() {
    }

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

    public void setNewSteps(List<List<TransitStep>> newSteps) {
        this.newSteps = newSteps;
    }

    public List<PriceInfo> getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(List<PriceInfo> priceInfo) {
        this.priceInfo = priceInfo;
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
