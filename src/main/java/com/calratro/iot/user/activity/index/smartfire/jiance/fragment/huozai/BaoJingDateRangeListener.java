package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomMaintenRiliPopupView;
import com.calratro.iot.user.vo.enums.LoadDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Applies a calendar range to the alarm fragment and reloads the list.
 */
class BaoJingDateRangeListener implements CustomMaintenRiliPopupView.DateRangeCallback{
    final BaoJingDateOptionListener optionListener;

    BaoJingDateRangeListener(BaoJingDateOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public void onDateRangeSelected(String rangeStart, String rangeEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Both ends are parsed as midnight, which leaves the end day itself outside the range.
            optionListener.menuListener.fragment.beginTime = sdf.parse(rangeStart).getTime();
            optionListener.menuListener.fragment.endTime = sdf.parse(rangeEnd).getTime();
            optionListener.menuListener.fragment.searchView.setText(rangeStart + "——" + rangeEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The reload runs even after a parse failure, keeping the earlier range.
        optionListener.menuListener.fragment.loadData(LoadDataType.REFRESH);
    }
}
