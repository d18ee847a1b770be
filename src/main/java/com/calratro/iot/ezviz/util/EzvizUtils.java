package com.calratro.iot.ezviz.util;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * Helpers for camera device data.
 */
public class EzvizUtils {

    /**
     * The camera at index of the device, or null when the device or that camera is missing.
     */
    public static EZCameraInfo getCameraInfo(EZDeviceInfo deviceInfo, int index) {
        if (deviceInfo == null) {
            return null;
        }
        List<EZCameraInfo> cameras = deviceInfo.getCameraInfoList();
        // A missing camera list or an index outside it gives null rather than throwing.
        if (cameras == null || index < 0 || index >= cameras.size()) {
            return null;
        }
        return cameras.get(index);
    }
}
