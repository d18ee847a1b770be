// Stand-in for the camera SDK com.videogo, a host service no registry serves: it lets the code run;
// no camera cloud is reachable from this host, so device look-ups fail with a BaseException.
package com.videogo.openapi.bean;

import java.util.ArrayList;
import java.util.List;

/** A camera device: its serial, what it supports and its cameras. */
public class EZDeviceInfo {
    private boolean supportPTZ;
    private boolean supportZoom;
    private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
