/*
 * Receives the start and end strings from the calendar popup that DongzuoDateChoiceListener opens
 * for the 更多 label. It turns them into the fragment's beginTime and endTime, shows the range in
 * searchView and refreshes. The fragment is reached through the choice listener and then its click
 * listener, so all three share one fragment instance.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomMaintenRiliPopupView.DateRangeCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.enums.LoadDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class DongzuoCalendarRangeListener implements DateRangeCallback {
    final DongzuoDateChoiceListener dateChoiceListener;
    DongzuoCalendarRangeListener(DongzuoDateChoiceListener dateChoiceListener) {
        this.dateChoiceListener = dateChoiceListener;
    }
    @Override
    public void onDateRangeSelected(String startDate, String endDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Both dates parse to midnight, so endTime is moved to the last millisecond of the
            // last day.
            dateChoiceListener.dateClickListener.fragment.beginTime = simpleDateFormat.parse(startDate).getTime();
            dateChoiceListener.dateClickListener.fragment.endTime = DateUtils.endOfDayMillis(simpleDateFormat.parse(endDate));
            // The label reads "start——end", and replaces whatever text searchView showed before.
            dateChoiceListener.dateClickListener.fragment.searchView.setText(startDate+"——"+endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This call is outside the try, so the refresh runs even when parsing fails. The fragment
        // then keeps its earlier times, or only beginTime changes if just endDate is bad.
        dateChoiceListener.dateClickListener.fragment.loadDataFrom(LoadDataType.REFRESH);
    }
}
