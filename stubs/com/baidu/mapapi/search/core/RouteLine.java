// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A route: its steps, length in metres and time in seconds; it travels through a Parcel whole. */
public class RouteLine<T extends RouteStep> implements Parcelable {
    protected int distance;
    protected int duration;
    protected String title;
    protected RouteNode starting;
    protected RouteNode terminal;
    protected List<T> steps = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected RouteLine(Parcel in) {
        distance = in.readInt();
        duration = in.readInt();
        title = in.readString();
        starting = (RouteNode) in.readSerializable();
        terminal = (RouteNode) in.readSerializable();
        steps = (List<T>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distance);
        dest.writeInt(duration);
        dest.writeString(title);
        dest.writeSerializable(starting);
        dest.writeSerializable(terminal);
        dest.writeSerializable(steps == null ? null : new ArrayList<Serializable>(steps));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
