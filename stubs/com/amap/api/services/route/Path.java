// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A route: its steps, length in metres and time in seconds; it travels through a Parcel. */
public class Path<S extends RouteStep> implements Parcelable {
    private float distance;
    private long duration;
    private List<S> steps = new ArrayList<>();

    public Path() {
    }

    @SuppressWarnings("unchecked")
    protected Path(Parcel in) {
        distance = in.readFloat();
        duration = in.readLong();
        steps = (List<S>) in.readSerializable();
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<S> getSteps() {
        return steps;
    }

    public void setSteps(List<S> steps) {
        this.steps = steps;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(distance);
        dest.writeLong(duration);
        dest.writeSerializable(steps == null ? null : new ArrayList<>(steps));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
