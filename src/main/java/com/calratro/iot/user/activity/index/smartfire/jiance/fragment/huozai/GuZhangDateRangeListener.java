package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomMaintenRiliPopupView;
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
            // Both ends are parsed as midnight, so the end day itself falls outside the range in
            // milliseconds.
            choiceListener.dateClickListener.fragment.beginTime = sdf.parse(rangeStart).getTime();
            choiceListener.dateClickListener.fragment.endTime = sdf.parse(rangeEnd).getTime();
            choiceListener.dateClickListener.fragment.searchView.setText(rangeStart + "——" + rangeEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The reload runs even when parsing fails, and it then uses whatever range was set before.
        choiceListener.dateClickListener.fragment.loadData(LoadDataType.REFRESH);
    }
}
