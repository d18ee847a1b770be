// Stand-in for the camera SDK com.videogo, a host service no registry serves: it lets the code run;
// no camera cloud is reachable from this host, so device look-ups fail with a BaseException.
package com.videogo.openapi.bean;

/** One camera (channel) of a device. */
public class EZCameraInfo {
    private String deviceSerial;
    private int cameraNo;
    private String cameraName;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }
}
