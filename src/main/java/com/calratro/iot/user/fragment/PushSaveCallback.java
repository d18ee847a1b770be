/*
 * Reports the outcome of saving push settings with a toast, treating only ErrorCodes.CODE_CREATED
 * as success, and hides the loading view in onFinished.
 */
package com.calratro.iot.user.fragment;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class PushSaveCallback implements TaskCallback {
    final Fragment_Push_Setting setting;

    PushSaveCallback(final Fragment_Push_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            setting.showToast("保存失败！");
        } else {
            setting.showToast("成功保存！");
        }
    }

    @Override
    public void onFinished() {
        setting.hideLoading();
    }
}
