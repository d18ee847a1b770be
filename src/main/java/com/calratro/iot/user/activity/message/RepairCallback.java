package com.calratro.iot.user.activity.message;

import android.app.Activity;

import com.calratro.iot.user.event.TextHolder;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

import org.greenrobot.eventbus.EventBus;

/**
 * Finishes a repair submission for RepairsActivity. A code other than CODE_CREATED only shows the
 * server's message; success shows a toast, posts a TextHolder "UP" on EventBus, sets RESULT_OK and
 * closes the screen. onFinished closes the progress dialog.
 */
class RepairCallback implements TaskCallback{

    final RepairsActivity activity;
    RepairCallback(RepairsActivity activity){this.activity = activity;}
    @Override
    public void onResult(ResData resData) {
        // On failure no result is set and finish is not called, so the user stays on the repair
        // screen.
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(resData.getMessage());
            return;
        }
        activity.showToast("报修成功！");
        // 报修成功后发送刷新事件
        EventBus.getDefault().post(new TextHolder("UP"));

        // The result is set before finish so the caller that started this screen receives
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
