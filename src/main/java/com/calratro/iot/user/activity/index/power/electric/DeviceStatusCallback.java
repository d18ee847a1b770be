/*
 * Fills the fiber details header from a device-status response. The payload is parsed into a
 * status object whose device name is shown, and whose state text picks both the status label and
 * the dot colour. Any other response code, or a payload that parses to null, leaves the header
 * unchanged.
 */
package com.calratro.iot.user.activity.index.power.electric;

import android.text.TextUtils;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.StatusInformationVO;

class DeviceStatusCallback implements TaskCallback {

    final ElecOpticalFiberDetailsActivity activity;

    DeviceStatusCallback(ElecOpticalFiberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData res) {
        // Only this code counts as success; every other result is ignored without feedback.
        if (res.getCode() == ErrorCodes.CODE_CREATED) {
            StatusInformationVO fiberRealTimeDetailsVO = (StatusInformationVO) activity.parseJson(res.getData(), StatusInformationVO.class);
            if (fiberRealTimeDetailsVO !=null) {
                String state=fiberRealTimeDetailsVO.getState();
                activity.binding.tvName.setText(fiberRealTimeDetailsVO.getDeviceName());
                // A blank state keeps the previous label and dot, but the name above is still
                // updated. Any non-blank state other than the offline literal "离线" shows the
                // online label "在线" with a green dot.
                if(StringUtils.isNotBlank(state)){
                    activity.binding.tvState.setText(TextUtils.equals(state,"离线")?"离线":"在线");
                    activity.binding.ivState.setImageResource(TextUtils.equals(state,"离线")?R.drawable.bg_point_grey:R.drawable.bg_point_green);
                }
            }
          }
    }

    @Override
    public void onFinished() {
    }
}
