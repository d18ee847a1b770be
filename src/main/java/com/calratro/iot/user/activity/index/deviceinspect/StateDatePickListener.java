/*
 * Applies a picked date to the state list: the year, month and day arguments are ignored,
 * beginDate is read from datePopView, then autoRefresh reloads with it.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.calratro.iot.user.widget.calendar.DatePopView;

class StateDatePickListener implements DatePopView.DateSelectListener {
    final RiskCheckStateActivity activity;

    StateDatePickListener(RiskCheckStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setValue(String year, String month, String day) {
        activity.beginDate = activity.datePopView.getSelectDate();
        activity.swipeLayout.autoRefresh();
    }
}
