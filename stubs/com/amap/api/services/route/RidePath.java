// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.services.route;

import android.os.Parcel;

public class RidePath extends Path<RideStep> {
    public RidePath() {
    }

    protected RidePath(Parcel in) {
        super(in);
    }

    public static final Creator<RidePath> CREATOR = new Creator<RidePath>() {
        @Override
        public RidePath createFromParcel(Parcel in) {
            return new RidePath(in);
        }

        @Override
        public RidePath[] newArray(int size) {
            return new RidePath[size];
        }
    };
}
