/*
 * Handles the reply to the validation request sent before a new timing task is saved, and starts
 * the save by calling activity.saveTask when validation passes. Failure can come from two places:
 * a reply code other than CODE_CREATED, or a parsed ValidateVo whose isCode is false. Both put
 * their message into the activity's loadingDialog and show it instead of saving.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.ValidateVo;

/**
 * 功能：新增定时任务前的数据校验回调
 */
class AddTimingValidateCallback implements TaskCallback {

    final AddTimingControlActivity activity;

    AddTimingValidateCallback(AddTimingControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.loadingDialog.setMessage(result.getMessage());
            activity.loadingDialog.show();
        }else{
            ValidateVo vo = activity.parseJson(result.getData(), ValidateVo.class);//校验
            if (vo.isCode()) {
                //数据校验成功
                activity.saveTask();
            } else {
                activity.loadingDialog.setMessage(vo.getMessage());
                activity.loadingDialog.show();
            }
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
