/*
 * Reports the result of a save on the upkeep/check screen. Any code other than CODE_CREATED shows
 * a failure toast and keeps the screen open, while success toasts and finishes it. onFinished
 * dismisses the progress dialog.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class MaintainUpkeepCheckSaveCallback implements TaskCallback {
    
    private final MaintainUpkeepCheckActivity activity;
    
    MaintainUpkeepCheckSaveCallback(MaintainUpkeepCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast("保存失败！");
        } else {
            activity.showToast("成功保存！");
            activity.finish();
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }

}
