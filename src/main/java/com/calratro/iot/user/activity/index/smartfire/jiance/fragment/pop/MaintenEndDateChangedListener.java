/*
 * Checks each end-date pick of a CustomMaintenRiliPopupView against the begin picker and today,
 * and stores accepted values as strings on the popup. It reads beginPicker and the begin fields
 * that the begin listener writes, and both listeners report through the popup's listener field.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Handles the end-date picker of the range popup; reports the range only once both begin and end
 * have been chosen, then closes the popup.
 */
class MaintenEndDateChangedListener implements DatePicker.OnDateChangedListener {
    final CustomMaintenRiliPopupView view;

    MaintenEndDateChangedListener(CustomMaintenRiliPopupView view) {
        this.view = view;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        // An end date before the begin date or later than today is rejected by resetting the
        // picker to today, re-passing this listener so later changes still arrive here.
        if (view.isEndBeforeStart(view.beginPicker, datePicker)) {
            // This branch is checked before the future-date one; both reset the picker the same
            // way, so a date failing both checks is reset once.
            final Calendar calendar = Calendar.getInstance();
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), this);
        } else if (view.isFutureDate(datePicker)) {
            final Calendar calendar = Calendar.getInstance();
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), this);
        } else {
            view.selectedEndYear = String.valueOf(year);
            // DatePicker months are zero-based, so March arrives as 2 and is stored as "3"; month
            // and day are not zero-padded, giving e.g. "2024-3-5".
            view.selectedEndMonth = String.valueOf(month + 1);
            view.selectedEndDay = String.valueOf(day);
            // endSelected stays true afterwards, so a later begin pick on its own can report the
            // range.
            view.endSelected = true;
            // If no begin date has been picked yet, the end date is only stored and waits for the
            // begin listener to report the pair.
            if (view.beginSelected && view.endSelected) {
                view.listener.onDateRangeSelected(
                        view.selectedBeginYear + "-" + view.selectedBeginMonth + "-" + view.selectedBeginDay,
                        view.selectedEndYear + "-" + view.selectedEndMonth + "-" + view.selectedEndDay);
                // The popup closes only after a full range was reported; a rejected or lone end
                // pick keeps it open.
                view.dismiss();
            }
        }
    }
}
