/*
 * Builds a date-only, non-looping picker over a given range. The picker reports the chosen time
 * through a listener into the picked field. turn sets a wheel and then calls the picker's own
 * change handler, so the dependent wheels are recomputed as after a real scroll. Each test reads
 * the result by pressing confirm and formatting picked back to a date string.
 */
package com.calratro.iot.user.widget;

import android.app.Application;
import android.widget.NumberPicker;

import com.calratro.iot.user.R;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The date picker hands back the date on its wheels: the text it was opened on, moved by the
 * wheels, kept inside its range and within the month.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerDialogTest {

    /**
     * -1 means no date has been handed back yet, and confirm overwrites it.
     */
    private long picked = -1;

    private DatePickerDialog newPicker(String begin, String end) {
        DatePickerDialog picker = new DatePickerDialog(RuntimeEnvironment.getApplication(),
                new DatePickerDialog.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(long timestamp) {
                        picked = timestamp;
                    }
                }, DateFormatUtils.toMillis(begin, false), DateFormatUtils.toMillis(end, false));
        // Time wheels are hidden, so results are compared as plain date strings, formatted with
        // false for time.
        picker.setShowTime(false);
        picker.setScrollLoop(false);
        return picker;
    }

    private static void turn(DatePickerDialog picker, android.app.Dialog dialog, int id, int value) {
        NumberPicker wheel = (NumberPicker) dialog.findViewById(id);
        // The old value is read before setValue because the change handler is given both the old
        // and the new value.
        int old = wheel.getValue();
        wheel.setValue(value);
        // NumberPicker reports only a user's scroll; hand the change over as a scroll does
        picker.onValueChange(wheel, old, value);
    }

    @Test
    public void confirmHandsBackTheDateOnTheWheels() {
        DatePickerDialog picker = newPicker("2009-05-01", "2100-05-01");
        picker.show("2020-02-29");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();

        // 29 February 2020 -> 2021: the day falls back to the 28th; then March the 15th
        turn(picker, dialog, R.id.npYear, 2021);
        // 2021 is not a leap year, so moving the year from 2020 clamps the day wheel from 29 to
        // 28.
        assertEquals(28, ((NumberPicker) dialog.findViewById(R.id.npDay)).getValue());
        turn(picker, dialog, R.id.npMonth, 3);
        turn(picker, dialog, R.id.npDay, 15);
        dialog.findViewById(R.id.tvConfirm).performClick();

        assertEquals("2021-03-15", DateFormatUtils.format(picked, false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openingOutsideTheRangeStartsAtItsEdge() {
        DatePickerDialog picker = newPicker("2009-05-01", "2020-06-30");
        picker.show("2000-01-01");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker month = (NumberPicker) dialog.findViewById(R.id.npMonth);
        // Opened on 2000-01-01, before the range start 2009-05-01, the picker sits on May 2009, so
        // the month wheel's minimum is 5.
        assertEquals(5, month.getMinValue());
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertEquals("2009-05-01", DateFormatUtils.format(picked, false));

        // The same dialog is reused. Opening on 2030-12-31, past the end 2020-06-30, must land on
        // that end date.
        picker.show("2030-12-31");
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertEquals("2020-06-30", DateFormatUtils.format(picked, false));
    }
}
