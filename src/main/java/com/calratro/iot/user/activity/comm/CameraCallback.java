/*
 * Handles the server reply to a camera request for EZRealPlayActivity. A 201 reply is parsed into
 * a CameraMonitorVO, and its code starts playback. Any other reply shows a toast.
 */
package com.calratro.iot.user.activity.comm;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.calratro.iot.user.vo.ResData;

import java.net.HttpURLConnection;

/**
 * 调起摄像头回调
 */
class CameraCallback implements TaskCallback {

    final EZRealPlayActivity activity;

    CameraCallback(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        // Only HTTP 201 counts as success. Any other code, 200 included, shows the server's
        // message and stops here.
        if (result.getCode() != HttpURLConnection.HTTP_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        CameraMonitorVO vo = activity.parseJson(result.getData(), CameraMonitorVO.class);

        // A null parse result means the data did not map to a CameraMonitorVO, so the user gets a
        // failure toast instead of playback.
        if (vo != null) {
            String code = vo.getCode();
            vo.getAuthCode();
            activity.startPlay(code);
        } else {
            activity.showToast("调起摄像头失败！");
        }
    }

    @Override
    public void onFinished() {

    }
}
