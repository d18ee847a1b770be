/*
 * Applies a picked date to the overdue list: the year, month and day arguments are ignored,
 * beginTime is read from datePopView, then autoRefresh reloads with it.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.calratro.iot.user.widget.calendar.DatePopView;

class OverdueDatePickListener implements DatePopView.DateSelectListener {
    final RiskCheckOverdueActivity activity;

    OverdueDatePickListener(RiskCheckOverdueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setValue(String year, String month, String day) {
        activity.beginTime = activity.datePopView.getSelectDate();
        activity.swipeLayout.autoRefresh();
    }
}
