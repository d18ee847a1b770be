/*
 * Applies the busbar status response to the header: the device name, an online or offline label
 * and a grey or green dot. A failed response returns without any message, and onFinished does
 * nothing.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.text.TextUtils;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.StatusInformationVO;

class BusbarStatusCallback implements TaskCallback {
    final ElecMonitorCircuitsBusbarActivity activity;

    BusbarStatusCallback(ElecMonitorCircuitsBusbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            return;
        }
        StatusInformationVO data = activity.parseJson(result.getData(), StatusInformationVO.class);
        if (data != null) {
            String state = data.getState();
            activity.nameView.setText(data.getDeviceName());
            // A blank state keeps the previous label and icon. Any non-blank value other than "离线"
            // counts as online, so a state of "未知" would show "在线" with the green dot.
            if (StringUtils.isNotBlank(state)) {
                activity.stateView.setText(TextUtils.equals(state, "离线") ? "离线" : "在线");
                activity.stateIcon.setImageResource(TextUtils.equals(state, "离线") ? R.drawable.bg_point_grey : R.drawable.bg_point_green);
            }
        }
    }

    @Override
    public void onFinished() {
    }
}
