/*
 * Handles the reply to the validation request sent before an existing timing task is modified in
 * AddTimingControlActivity. It uses the same two checks as AddTimingValidateCallback: a reply code
 * other than CODE_CREATED, or a ValidateVo whose isCode is false, shows the message in
 * loadingDialog. Only a passing check continues, and here it calls activity.loadTasks instead of
 * saveTask.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.ValidateVo;

/**
 * 功能：修改定时主表
 */
class EditTimingValidateCallback implements TaskCallback {

    final AddTimingControlActivity activity;

    EditTimingValidateCallback(AddTimingControlActivity activity) {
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
                activity.loadTasks();//修改数据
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
