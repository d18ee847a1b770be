// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.services.route;

import android.os.Parcel;

/** A bus route: its legs as steps, with fare and walking and riding lengths. */
public class BusPath extends Path<BusStep> {
    /**
     * This stub has no getters for fare or riding length, unlike the SDK's BusPath, which has
     * getCost and getBusDistance.
     */
    private float cost;
    private float walkDistance;
    private float busDistance;

    public BusPath() {
    }

    protected BusPath(Parcel in) {
        super(in);
        cost = in.readFloat();
        walkDistance = in.readFloat();
        busDistance = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(cost);
        dest.writeFloat(walkDistance);
        dest.writeFloat(busDistance);
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel in) {
            return new BusPath(in);
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
