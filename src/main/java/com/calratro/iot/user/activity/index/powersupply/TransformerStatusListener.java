/*
 * Shows the transformer's name and online state from a status response. On CODE_CREATED the data
 * is parsed into StatusInformationVO, the name is set, and the state text and dot icon are
 * updated. onFinished does nothing.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.text.TextUtils;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.StatusInformationVO;

/**
 * 变压器状态监听实现
 *
 */
class TransformerStatusListener implements TaskCallback {

    final ElecMonitorTransformerActivity activity;

    TransformerStatusListener(ElecMonitorTransformerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() == ErrorCodes.CODE_CREATED) {
            StatusInformationVO info = activity.parseJson(result.getData(), StatusInformationVO.class);
            if (info != null) {
                final String state = info.getState();
                activity.nameText.setText(info.getDeviceName());
                // A blank state leaves the previous text and icon as they were. Any non-blank
                // state other than the offline label is shown as online, so an unexpected value
                // still gets the green dot.
                if(StringUtils.isNotBlank(state)){
                    activity.stateText.setText(TextUtils.equals(state,"离线") ? "离线" : "在线");
                    activity.stateIcon.setImageResource(TextUtils.equals(state,"离线") ? R.drawable.bg_point_grey : R.drawable.bg_point_green);
                }
            }
        }
    }

    @Override
    public void onFinished() {
    }
}
