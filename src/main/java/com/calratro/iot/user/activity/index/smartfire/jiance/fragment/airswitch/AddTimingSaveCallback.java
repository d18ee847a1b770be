/*
 * Handles the server reply to saving a timing task for AddTimingControlActivity. A reply code
 * other than CODE_CREATED shows its message as a toast. On CODE_CREATED it posts an "event_refrsh"
 * NamedValue on the default EventBus so subscribers can reload, then closes the activity.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：保存定时任务的回调
 */
class AddTimingSaveCallback implements TaskCallback {

    final AddTimingControlActivity activity;

    AddTimingSaveCallback(AddTimingControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
        }else{//刷新数据,关闭页面
            EventBus.getDefault().post(new NamedValue("event_refrsh"));
            activity.finish();
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
