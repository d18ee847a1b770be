/*
 * Receives the start and end strings from the calendar popup that FeedBackDateChoiceListener opens
 * for 更多. It parses them into the fragment's beginTime and endTime, writes "start——end" into
 * searchView and refreshes. It reaches the fragment through dateChoiceListener.dateClickListener,
 * so all three share one fragment instance.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomMaintenRiliPopupView.DateRangeCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.enums.LoadDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class FeedBackCalendarRangeListener implements DateRangeCallback {
    final FeedBackDateChoiceListener dateChoiceListener;
    FeedBackCalendarRangeListener(FeedBackDateChoiceListener dateChoiceListener) {
        this.dateChoiceListener = dateChoiceListener;
    }
    @Override
    public void onDateRangeSelected(String startDate, String endDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A date-only pattern parses to midnight, so the start includes the whole first day.
            dateChoiceListener.dateClickListener.fragment.beginTime = simpleDateFormat.parse(startDate).getTime();
            // The end covers the whole last selected day, up to its final millisecond.
            dateChoiceListener.dateClickListener.fragment.endTime = DateUtils.endOfDayMillis(simpleDateFormat.parse(endDate));
            dateChoiceListener.dateClickListener.fragment.searchView.setText(startDate+"——"+endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Runs even after a ParseException. The fragment then keeps its previous times, or gets
        // only the new beginTime if endDate alone fails.
        dateChoiceListener.dateClickListener.fragment.loadDataFrom(LoadDataType.REFRESH);
    }
}
