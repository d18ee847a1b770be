/*
 * Checks a date picked in CustomTimeiPopupView, passes it on as year-month-day text through the
 * view's listener, and dismisses the popup. When the title is "begin", a date for which
 * isFutureDate returns true is refused. For any other title, a date for which isWithin30Days
 * returns true is refused. A refused date resets the picker to today and leaves the popup open.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.widget.DatePicker;

import java.util.Calendar;

class TimeDateChangedListener implements DatePicker.OnDateChangedListener {
    final CustomTimeiPopupView view;

    TimeDateChangedListener(CustomTimeiPopupView view) {
        this.view = view;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        if ("begin".equals(view.title)) {
            if (view.isFutureDate(datePicker)) {
                final Calendar calendar = Calendar.getInstance();
                // init also sets the change listener, so passing this listener again keeps later
                // picks checked.
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), this);
            } else {
                view.selectedYear = String.valueOf(year);
                // DatePicker months are zero-based, so month index 0 becomes "1".
                view.selectedMonth = String.valueOf(month + 1);
                view.selectedDay = String.valueOf(day);
                // Only the day is zero-padded: year y with month index 2 and day 5 yields y-3-05.
                if (view.selectedDay.length() == 1) {
                    view.selectedDay = "0" + view.selectedDay;
                }
                view.listener.onDateSelected(view.selectedYear + "-" + view.selectedMonth + "-" + view.selectedDay);
                view.dismiss();
            }
        } else {
            // The same reset, formatting and padding as the begin branch apply here. Only the test
            // deciding whether a date is refused differs.
            if (view.isWithin30Days(datePicker)) {
                final Calendar calendar = Calendar.getInstance();
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), this);
            } else {
                view.selectedYear = String.valueOf(year);
                view.selectedMonth = String.valueOf(month + 1);
                view.selectedDay = String.valueOf(day);
                if (view.selectedDay.length() == 1) {
                    view.selectedDay = "0" + view.selectedDay;
                }
                view.listener.onDateSelected(view.selectedYear + "-" + view.selectedMonth + "-" + view.selectedDay);
                view.dismiss();
            }
        }
    }
}
