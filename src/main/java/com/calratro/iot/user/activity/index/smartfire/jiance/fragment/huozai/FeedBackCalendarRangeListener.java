package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomMaintenRiliPopupView.DateRangeCallback;
import com.calratro.iot.user.vo.enums.LoadDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stores the custom calendar range as millisecond times and reloads.
 */
class FeedBackCalendarRangeListener implements DateRangeCallback {
    final FeedBackDateChoiceListener dateChoiceListener;
    FeedBackCalendarRangeListener(FeedBackDateChoiceListener dateChoiceListener) {
        this.dateChoiceListener = dateChoiceListener;
    }
    @Override
    public void onDateRangeSelected(String startDate, String endDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateChoiceListener.dateClickListener.fragment.beginTime = simpleDateFormat.parse(startDate).getTime();
            // The end covers the whole last selected day, up to its final millisecond.
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(simpleDateFormat.parse(endDate));
            endCalendar.add(Calendar.DAY_OF_MONTH, 1);
            dateChoiceListener.dateClickListener.fragment.endTime = endCalendar.getTimeInMillis() - 1;
            // The label is set only when both dates parse; beginTime may already have changed if
            // only the end fails.
            dateChoiceListener.dateClickListener.fragment.searchView.setText(startDate+"——"+endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The reload runs even after a parse failure.
        dateChoiceListener.dateClickListener.fragment.loadDataFrom(LoadDataType.REFRESH);
    }
}
