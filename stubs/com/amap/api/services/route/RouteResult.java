// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** Routes found between the start and end a search was given; it travels through a Parcel. */
public class RouteResult<P> implements Parcelable {
    private LatLonPoint startPos;
    private LatLonPoint targetPos;
    private List<P> paths = new ArrayList<>();

    public RouteResult() {
    }

    protected RouteResult(Parcel in) {
        startPos = (LatLonPoint) in.readSerializable();
        targetPos = (LatLonPoint) in.readSerializable();
        in.readList(paths, getClass().getClassLoader());
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public void setStartPos(LatLonPoint startPos) {
        this.startPos = startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public void setTargetPos(LatLonPoint targetPos) {
        this.targetPos = targetPos;
    }

    public List<P> getPaths() {
        return paths;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(startPos);
        dest.writeSerializable(targetPos);
        dest.writeList(paths);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
