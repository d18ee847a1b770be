package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomMaintenRiliPopupView;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.enums.LoadDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Takes the range picked in the calendar popup, stores it on the fault fragment, and reloads the
 * list.
 */
class GuZhangDateRangeListener implements CustomMaintenRiliPopupView.DateRangeCallback{
    final GuZhangDateChoiceListener choiceListener;

    GuZhangDateRangeListener(GuZhangDateChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    public void onDateRangeSelected(String rangeStart, String rangeEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The start is midnight of its day; the end is moved to the last millisecond of its
            // day so that the end day itself falls inside the range.
            choiceListener.dateClickListener.fragment.beginTime = sdf.parse(rangeStart).getTime();
            choiceListener.dateClickListener.fragment.endTime = DateUtils.endOfDayMillis(sdf.parse(rangeEnd));
            choiceListener.dateClickListener.fragment.searchView.setText(rangeStart + "——" + rangeEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The reload runs even when parsing fails, and it then uses whatever range was set before.
        choiceListener.dateClickListener.fragment.loadData(LoadDataType.REFRESH);
    }
}
