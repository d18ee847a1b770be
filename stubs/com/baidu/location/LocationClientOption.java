// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.location;

/** What the location client is asked for. */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }
}
