/*
 * Ends the add-task flow. A created code broadcasts a refresh event on the default EventBus and
 * closes the activity, any other code shows the reply message as a toast, and the progress dialog
 * is dismissed when the call finishes either way.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

import org.greenrobot.eventbus.EventBus;

class AddTaskFinishCallback implements TaskCallback {
    final AddTimingTaskActivity activity;

    AddTaskFinishCallback(AddTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        switch (resData.getCode()) {
            case ErrorCodes.CODE_CREATED:
                //刷新
                EventBus.getDefault().post(new NamedValue("event_refrsh"));
                //关闭当前页面
                activity.finish();
                break;
            // On failure the page stays open with the typed values intact.
            default:
                activity.showToast(resData.getMessage());
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
