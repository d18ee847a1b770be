/*
 * Takes a start day and an end day from the calendar pop-up and stores them on the fragment as
 * epoch-millisecond bounds. It then shows the range in searchView and reloads the list.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomMaintenRiliPopupView;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.enums.LoadDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class BaoJingDateRangeListener implements CustomMaintenRiliPopupView.DateRangeCallback{
    final BaoJingDateOptionListener optionListener;

    BaoJingDateRangeListener(BaoJingDateOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public void onDateRangeSelected(String rangeStart, String rangeEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The start is parsed as midnight; the end runs to the last millisecond of its day, so the end day is included.
            optionListener.menuListener.fragment.beginTime = sdf.parse(rangeStart).getTime();
            optionListener.menuListener.fragment.endTime = DateUtils.endOfDayMillis(sdf.parse(rangeEnd));
            // The label is set only after both parses succeed, so a failed parse keeps the
            // previous text.
            optionListener.menuListener.fragment.searchView.setText(rangeStart + "——" + rangeEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The reload runs even if parsing fails. In that case beginTime may already hold the new
        // start while endTime keeps its old value.
        optionListener.menuListener.fragment.loadData(LoadDataType.REFRESH);
    }
}
