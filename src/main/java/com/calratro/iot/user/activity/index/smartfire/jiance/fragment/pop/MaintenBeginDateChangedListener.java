/*
 * Handles the begin-date picker of a CustomMaintenRiliPopupView: a future pick is reset to today,
 * and a valid pick is stored as strings on the popup's begin fields. The popup's begin, end and
 * flag fields are shared with MaintenEndDateChangedListener, so whichever listener completes the
 * pair reports the range through the popup's listener.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Change listener for the begin picker; it writes the begin fields of the popup it was made with.
 */
class MaintenBeginDateChangedListener implements DatePicker.OnDateChangedListener {

    final CustomMaintenRiliPopupView popupView;

    MaintenBeginDateChangedListener(CustomMaintenRiliPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


        // A future pick is thrown back to today by calling init again, and no begin value is
        // recorded.
        if (popupView.isFutureDate(view)) {
            // 如果选择的日期是未来日期，则恢复到当前日期
            Calendar currentCalendar = Calendar.getInstance();
            // Passing this listener again keeps later changes routed here after the reset.
            view.init(currentCalendar.get(Calendar.YEAR),
                    currentCalendar.get(Calendar.MONTH),
                    currentCalendar.get(Calendar.DAY_OF_MONTH),
                    this);
        }
        else {
            popupView.selectedBeginYear = String.valueOf(year);
            // DatePicker months are zero-based, so one is added, e.g. 11 gives "12".
            popupView.selectedBeginMonth = String.valueOf(monthOfYear + 1);
            popupView.selectedBeginDay = String.valueOf(dayOfMonth);
            popupView.beginSelected = true;
            // 检查开始日期和结束日期是否都已选择
            if(popupView.beginSelected && popupView.endSelected){
                // beginSelected was just set, so this waits only on endSelected; the dates are
                // joined unpadded as year-month-day, with the end parts as the end listener stored
                // them.
                popupView.listener.onDateRangeSelected(popupView.selectedBeginYear+"-"+popupView.selectedBeginMonth+"-"+popupView.selectedBeginDay, popupView.selectedEndYear+"-"+popupView.selectedEndMonth+"-"+popupView.selectedEndDay);
                popupView.f();
            }


        }
    }
}
