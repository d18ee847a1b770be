/*
 * Wraps DatePickerDialog for timing tasks, turning its OnTimeSelectedListener into a
 * DateSelectCallback and mapping single or repeating task modes onto which columns are shown.
 */
package com.calratro.iot.user.widget.datepicker;

import android.content.Context;

/**
 * The date picker for timing tasks: either date and time, or the time of day only. The picked
 * time goes to a DateSelectCallback.
 */
public class TimingTaskDatePicker extends DatePickerDialog {

    public interface DateSelectCallback {
        void onDateSelected(long timestamp);
    }

    /**
     * A null callback is allowed; the listener checks it on each pick and then drops the pick.
     * Both timestamps pass straight to the superclass.
     */
    public TimingTaskDatePicker(Context context, final DateSelectCallback callback, long beginTimestamp, long endTimestamp) {
        super(context, new OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(long timestamp) {
                if (callback != null) callback.onDateSelected(timestamp);
            }
        }, beginTimestamp, endTimestamp);
    }

    /**
     * Shows only the hour and minute columns; the date stays the one the picker was opened on.
     */
    public void setTimeOnly(boolean timeOnly) {
        setShowDate(!timeOnly);
        // The time columns stay on in every mode; only the date columns switch.
        setShowTime(true);
    }

    /**
     * A task that runs once is picked with its date and time.
     */
    public void setSingleMode(boolean single) {
        // true gives date and time; false gives time only, the same as setRepeatMode(true).
        setTimeOnly(!single);
    }

    /**
     * A task that repeats is picked by its time of day only.
     */
    public void setRepeatMode(boolean repeat) {
        setTimeOnly(repeat);
    }

    /**
     * Whether the wheels scroll on round from their last value to their first.
     */
    public void setScrollable(boolean scrollable) {
        setScrollLoop(scrollable);
    }
}
