package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomTimeiPopupView;

/**
 * 选择时间回调
 */
class TimePickListener implements CustomTimeiPopupView.DateSelectCallback {

    final BasicInfoActivity activity;
    final String timeType;

    TimePickListener(BasicInfoActivity activity, String timeType) {
        this.activity = activity;
        this.timeType = timeType;
    }

    @Override
    public void onDateSelected(String dateTimeFormat) {
        // Only "begin" fills the begin field. Any other value, including null, fills the end
        // field.
        if ("begin".equals(timeType)) {
            activity.beginTimeView.setText(dateTimeFormat);
        } else {
            activity.endTimeView.setText(dateTimeFormat);
        }
    }
}
