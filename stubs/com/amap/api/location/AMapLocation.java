// Stand-in for the com.amap map, location, route search and navigation SDK, a host service (a map SDK whose
// native renderer does not run here): it lets the code run and hands back what it was given; it draws no
// map, takes the host's last known position and plans straight routes.
package com.amap.api.location;

import android.location.Location;

/** A position found by the location client, with an error code (0 when found) and its text. */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String cityCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        if (location instanceof AMapLocation) {
            cityCode = ((AMapLocation) location).cityCode;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** The code of the city the position lies in (such as "010"), or null when it is not known. */
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
