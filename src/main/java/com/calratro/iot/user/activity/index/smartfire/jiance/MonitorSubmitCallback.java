/*
 * Reports the result of a monitor submit task. Any code other than CODE_CREATED shows the returned
 * message and leaves the screen open, while CODE_CREATED shows a success toast and closes the
 * screen.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

// 提交任务回调
class MonitorSubmitCallback implements TaskCallback {

    final GSYVideoMonitorActivity activity;

    MonitorSubmitCallback(GSYVideoMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
        } else {
            activity.showToast("提交成功！");
            activity.finish();
        }
    }

    @Override
    public void onFinished() {
        // The progress dialog is dismissed here rather than in onResult, so neither branch of
        // onResult touches it.
        activity.dismissProgressDialog();
    }

}
