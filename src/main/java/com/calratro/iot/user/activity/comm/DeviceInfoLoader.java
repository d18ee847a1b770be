/*
 * Looks up a device by serial through the application's SDK and hands the result to
 * EZRealPlayActivity. load2 does the lookup and returns null when the SDK throws. onResult stores
 * the result on the activity and, when it is present, derives the camera info at index 0.
 */
package com.calratro.iot.user.activity.comm;

import com.calratro.iot.ezviz.util.EzvizUtils;
import com.calratro.iot.user.start.SystemApplication;
import com.calratro.iot.user.task.LoadCallback;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

class DeviceInfoLoader implements LoadCallback<EZDeviceInfo> {

    final EZRealPlayActivity activity;
    final String deviceSerial;

    DeviceInfoLoader(EZRealPlayActivity activity, String deviceSerial) {
        this.activity = activity;
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void onResult(EZDeviceInfo deviceInfo) {
        applyDeviceInfo(deviceInfo);
    }

    @Override
    public EZDeviceInfo load2() {
        return loadDeviceInfo();
    }

    public EZDeviceInfo loadDeviceInfo() {
        EZDeviceInfo deviceInfo;
        try {
            // A BaseException from the SDK is printed and turned into a null result rather than
            // passed on to the caller.
            deviceInfo = SystemApplication.getOpenSdk().getDeviceInfo(deviceSerial);
        } catch (BaseException e) {
            deviceInfo = null;
            e.printStackTrace();
        }
        return deviceInfo;
    }

    public void applyDeviceInfo(EZDeviceInfo deviceInfo) {
        // deviceInfo is overwritten even with null, but cameraInfo is only replaced when device
        // info arrived, so a failed load keeps the earlier cameraInfo.
        activity.deviceInfo = deviceInfo;
        if (activity.deviceInfo != null) {
            activity.cameraInfo = EzvizUtils.getCameraInfo(activity.deviceInfo, 0);
            int status = activity.status;
        }
    }

    @Override
    public void onFinished() {
    }

}
