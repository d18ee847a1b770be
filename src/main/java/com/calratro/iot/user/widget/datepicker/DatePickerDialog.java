/*
 * A bottom dialog with year, month, day, hour, minute and second wheels that picks a time within a
 * fixed begin/end range. The constructor builds the dialog, and the setters change the column
 * flags. show or setDate turns text or milliseconds into a time through setSelectedTime, which
 * clamps it to the range and calls refreshPickers. refreshPickers sets each column's visibility
 * and narrows each wheel's range from the year downwards. Every wheel turn goes to onValueChange,
 * which builds the new time and sends it back through setSelectedTime. Visibility flags are read
 * only in refreshPickers and getSelectedTime, so they should be set before show.
 */
package com.calratro.iot.user.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calratro.iot.user.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with year / month / day (and optionally hour / minute) wheels, limited to the
 * range given to the constructor. Confirm hands the picked time to the listener in milliseconds.
 */
public class DatePickerDialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * Called once per confirm with the value of getSelectedTime.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(long timestamp);
    }

    private final Context context;
    private final OnTimeSelectedListener listener;
    /**
     * beginTime and endTime are whole minutes after construction; selectedTime always lies between
     * them after setSelectedTime.
     */
    private final Calendar beginTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private final Calendar selectedTime = Calendar.getInstance();

    private Dialog dialog;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker, secondPicker;
    private TextView resetView;

    // the columns shown; a hidden column's value is the one the picker was opened on (time: 0)
    private boolean showYear = true, showMonth = true, showDay = true;
    private boolean showHour = true, showMinute = true, showSecond = false;
    private boolean monthMode;
    private boolean scrollLoop = true;

    /**
     * An end earlier than the begin is raised to the begin, so the range becomes a single minute.
     */
    public DatePickerDialog(Context context, OnTimeSelectedListener listener, long beginTimestamp, long endTimestamp) {
        this.context = context;
        this.listener = listener;
        beginTime.setTimeInMillis(beginTimestamp);
        endTime.setTimeInMillis(Math.max(beginTimestamp, endTimestamp));
        // Seconds and milliseconds are dropped from both ends, so each end of the range is a whole
        // minute, as refreshPickers expects for the seconds column.
        beginTime.set(Calendar.SECOND, 0);
        beginTime.set(Calendar.MILLISECOND, 0);
        endTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.MILLISECOND, 0);
        // Until show or setDate runs, the selection is the start of the range.
        selectedTime.setTimeInMillis(beginTime.getTimeInMillis());
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.DatePickerDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the layout's root params apply only through the window
        // attributes set below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchored to the bottom at full screen width.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        yearPicker = (NumberPicker) view.findViewById(R.id.npYear);
        monthPicker = (NumberPicker) view.findViewById(R.id.npMonth);
        dayPicker = (NumberPicker) view.findViewById(R.id.npDay);
        hourPicker = (NumberPicker) view.findViewById(R.id.npHour);
        minutePicker = (NumberPicker) view.findViewById(R.id.npMinute);
        secondPicker = (NumberPicker) view.findViewById(R.id.npSecond);
        // Every wheel, shown or not, reports to onValueChange, and blocking descendant focus stops
        // the wheel's text from being typed into.
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker, secondPicker}) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(this);
        }
        resetView = (TextView) view.findViewById(R.id.tvReset);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvConfirm).setOnClickListener(this);
        // Until setOnResetClickListener replaces this handler, a reset click reaches onClick,
        // which matches neither the confirm id nor the cancel id and does nothing.
        resetView.setOnClickListener(this);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * Whether the hour and minute columns are shown; without them the day starts at 00:00.
     */
    public void setShowTime(boolean show) {
        // Takes effect at the next setSelectedTime or getSelectedTime, not on wheels already
        // drawn.
        showHour = show;
        showMinute = show;
    }

    public void setCanShowPreciseTime(boolean show) {
        setShowTime(show);
    }

    public void setTimeVisible(boolean visible) {
        setShowTime(visible);
    }

    /**
     * Whether the year, month and day columns are shown.
     */
    public void setShowDate(boolean show) {
        showYear = show;
        showMonth = show;
        showDay = show;
    }

    /**
     * Whether the date columns and the hour and minute columns are shown.
     */
    public void setShowDateTime(boolean show) {
        setShowDate(show);
        setShowTime(show);
    }

    public void setYearVisible(boolean visible) {
        showYear = visible;
    }

    public void setMonthVisible(boolean visible) {
        showMonth = visible;
    }

    public void setDayVisible(boolean visible) {
        showDay = visible;
    }

    public void setShowHour(boolean show) {
        showHour = show;
    }

    public void setShowHours(boolean show) {
        setShowHour(show);
    }

    public void setShowMinute(boolean show) {
        showMinute = show;
    }

    public void setShowMinutes(boolean show) {
        setShowMinute(show);
    }

    /**
     * Whether a seconds column is shown (it is not, unless asked); without it the seconds are 0.
     */
    public void setShowSeconds(boolean show) {
        showSecond = show;
    }

    /**
     * Whether the hour column counts 0 to 23 (the default) or 12 hours before and after noon.
     */
    public void setUse24Hour(boolean use24Hour) {
        // A null formatter shows the raw 0 to 23. Otherwise hours before 12 get the before-noon
        // label and the rest get the after-noon label, with 0 and 12 shown as 12: hour 0 shows as
        // 12 before noon, and hour 13 shows as 1 after noon.
        hourPicker.setFormatter(use24Hour ? null : new NumberPicker.Formatter() {
            @Override
            public String format(int hour) {
                return (hour < 12 ? "上午" : "下午") + (hour % 12 == 0 ? 12 : hour % 12);
            }
        });
    }

    // whether a column's wheel can be turned; a column that cannot keeps the value it opens on

    public void setYearEnabled(boolean enabled) {
        yearPicker.setEnabled(enabled);
    }

    public void setMonthEnabled(boolean enabled) {
        monthPicker.setEnabled(enabled);
    }

    public void setDayEnabled(boolean enabled) {
        dayPicker.setEnabled(enabled);
    }

    public void setTimeEnabled(boolean enabled) {
        hourPicker.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
        secondPicker.setEnabled(enabled);
    }

    /**
     * Month mode picks a year and month only: the day column is hidden.
     */
    public void setMonthMode(boolean monthMode) {
        // Only hides the day column in refreshPickers. The day value itself is still kept in
        // selectedTime.
        this.monthMode = monthMode;
    }

    public void setScrollLoop(boolean loop) {
        // Applied to each wheel by setRange at the next refresh.
        scrollLoop = loop;
    }

    public void setShowAnim(boolean show) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Animation resource 0 means the window opens and closes without an animation.
            window.setWindowAnimations(show ? R.style.DatePickerAnim : 0);
        }
    }

    public void setCanShowAnim(boolean show) {
        setShowAnim(show);
    }

    /**
     * Shows a third button with this text; its click goes to the listener set below.
     */
    public void setResetText(String text) {
        resetView.setText(text);
        resetView.setVisibility(View.VISIBLE);
    }

    public void setOnResetClickListener(final View.OnClickListener resetListener) {
        // Replaces the default handler set in initView. The dialog is closed before the caller's
        // listener runs, and a null listener just closes it.
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (resetListener != null) resetListener.onClick(v);
            }
        });
    }

    /**
     * Opens the picker on the given text ("yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM" or "HH:mm");
     * text that is none of these opens it on today. The value is kept inside the range.
     */
    public void show(String dateStr) {
        // Unparsable text falls back to the current time in parse, and setSelectedTime then clamps
        // it into the range.
        show(parse(dateStr));
    }

    public void show(long timestamp) {
        // The ranges and values are set before the dialog is shown, so it opens on the right
        // values.
        setSelectedTime(timestamp);
        dialog.show();
    }

    /**
     * Sets the wheels to the given text (read as show reads it) without opening the picker.
     */
    public void setDate(String dateStr) {
        setSelectedTime(parse(dateStr));
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public void destroy() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * The time the wheels stand on, in milliseconds (a hidden hour, minute or second is 0).
     */
    public long getSelectedTime() {
        // Works on a copy so the stored hour and minute survive when a column is shown again. For
        // example, 14:30 with the hour column hidden is reported as 00:30.
        Calendar c = (Calendar) selectedTime.clone();
        if (!showHour) {
            c.set(Calendar.HOUR_OF_DAY, 0);
        }
        if (!showMinute) {
            c.set(Calendar.MINUTE, 0);
        }
        return c.getTimeInMillis();
    }

    private long parse(String text) {
        if (text != null) {
            String s = text.trim();
            // Patterns are tried from longest to shortest. The text is cut to the length of each
            // pattern, so trailing text such as seconds is ignored: a 19-character text is parsed
            // from its first 16 characters.
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"}) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                try {
                    // Text shorter than a pattern skips that pattern, which also keeps substring
                    // in range.
                    if (s.length() >= pattern.length()) {
                        // Parsing is strict, so an impossible month or day throws and the next,
                        // shorter pattern is tried.
                        return format.parse(s.substring(0, pattern.length())).getTime();
                    }
                } catch (ParseException ignored) {
                }
            }
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            timeFormat.setLenient(false);
            try {
                Calendar time = Calendar.getInstance();
                // Only the first five characters are read as HH:mm, and that hour and minute are
                // placed on today's date. The current seconds and milliseconds stay, and
                // setSelectedTime then removes them.
                time.setTime(timeFormat.parse(s.length() > 5 ? s.substring(0, 5) : s));
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                today.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                return today.getTimeInMillis();
            } catch (ParseException ignored) {
            }
        }
        // Null text, or text that none of the four forms fit, opens on the current time.
        return System.currentTimeMillis();
    }

    void setSelectedTime(long timestamp) {
        // Clamps into the range: a timestamp before beginTime becomes beginTime, and one after
        // endTime becomes endTime.
        long t = Math.min(Math.max(timestamp, beginTime.getTimeInMillis()), endTime.getTimeInMillis());
        selectedTime.setTimeInMillis(t);
        // Seconds are kept only while the seconds column is shown. Otherwise they are 0, like the
        // range ends.
        if (!showSecond) {
            selectedTime.set(Calendar.SECOND, 0);
        }
        selectedTime.set(Calendar.MILLISECOND, 0);
        refreshPickers();
    }

    private void refreshPickers() {
        // Visibility is applied here on each refresh, so flags set after the dialog opens show up
        // on the next wheel change.
        yearPicker.setVisibility(showYear ? View.VISIBLE : View.GONE);
        monthPicker.setVisibility(showMonth ? View.VISIBLE : View.GONE);
        dayPicker.setVisibility(showDay && !monthMode ? View.VISIBLE : View.GONE);
        hourPicker.setVisibility(showHour ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(showMinute ? View.VISIBLE : View.GONE);
        secondPicker.setVisibility(showSecond ? View.VISIBLE : View.GONE);

        int year = selectedTime.get(Calendar.YEAR);
        // Each column below the year is limited only while every column above it sits on the same
        // value as an end of the range. For example, if begin's month is 3 and the selected year
        // is begin's year, the month wheel starts at 3; in any other year it starts at 1.
        setRange(yearPicker, beginTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), year);
        boolean firstYear = year == beginTime.get(Calendar.YEAR);
        boolean lastYear = year == endTime.get(Calendar.YEAR);

        int month = selectedTime.get(Calendar.MONTH) + 1;
        setRange(monthPicker, firstYear ? beginTime.get(Calendar.MONTH) + 1 : 1,
                lastYear ? endTime.get(Calendar.MONTH) + 1 : 12, month);
        // firstMonth needs both the first year and begin's month. If begin's day is 15 and both
        // hold, the day wheel starts at 15.
        boolean firstMonth = firstYear && month == beginTime.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == endTime.get(Calendar.MONTH) + 1;

        int day = selectedTime.get(Calendar.DAY_OF_MONTH);
        // Inside the range the last day is the real length of the selected month, such as 30 for
        // April or 28 or 29 for February.
        setRange(dayPicker, firstMonth ? beginTime.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? endTime.get(Calendar.DAY_OF_MONTH) : selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        boolean firstDay = firstMonth && day == beginTime.get(Calendar.DAY_OF_MONTH);
        boolean lastDay = lastMonth && day == endTime.get(Calendar.DAY_OF_MONTH);

        int hour = selectedTime.get(Calendar.HOUR_OF_DAY);
        setRange(hourPicker, firstDay ? beginTime.get(Calendar.HOUR_OF_DAY) : 0,
                lastDay ? endTime.get(Calendar.HOUR_OF_DAY) : 23, hour);
        // The same chain continues down to the minute: the hour wheel is limited only on the
        // range's first or last day.
        boolean firstHour = firstDay && hour == beginTime.get(Calendar.HOUR_OF_DAY);
        boolean lastHour = lastDay && hour == endTime.get(Calendar.HOUR_OF_DAY);

        int minute = selectedTime.get(Calendar.MINUTE);
        setRange(minutePicker, firstHour ? beginTime.get(Calendar.MINUTE) : 0,
                lastHour ? endTime.get(Calendar.MINUTE) : 59, minute);
        // There is no firstMinute because begin's seconds are 0, so the seconds wheel always
        // starts at 0. It ends at 0 only on the very last minute of the range.
        boolean lastMinute = lastHour && minute == endTime.get(Calendar.MINUTE);

        // the range's ends have no seconds
        setRange(secondPicker, 0, lastMinute ? 0 : 59, selectedTime.get(Calendar.SECOND));
    }

    /**
     * For example, going from an old range of 1 to 12 to a new range of 5 to 31: the first two
     * calls give 1 to 31, and the next two give 5 to 31.
     */
    private void setRange(NumberPicker picker, int min, int max, int value) {
        // the old range may not hold the new value, so widen before narrowing
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(Math.max(max, picker.getMaxValue()));
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Wrapping follows scrollLoop on every refresh, since a changed range can reset it.
        picker.setWrapSelectorWheel(scrollLoop);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A copy is changed and then sent through setSelectedTime. That clamps it to the range and
        // refreshes every column, so turning an upper wheel also limits the lower ones.
        Calendar c = (Calendar) selectedTime.clone();
        if (picker == yearPicker || picker == monthPicker) {
            // keep the day within the new month (31 March -> 30 April)
            c.set(Calendar.DAY_OF_MONTH, 1);
            if (picker == yearPicker) {
                c.set(Calendar.YEAR, newVal);
            } else {
                c.set(Calendar.MONTH, newVal - 1);
            }
            // Because the day was set to 1 while the field changed, the lenient Calendar cannot
            // roll into the next month. Setting month 2 on a day 31 would otherwise land in March.
            c.set(Calendar.DAY_OF_MONTH, Math.min(selectedTime.get(Calendar.DAY_OF_MONTH),
                    c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (picker == dayPicker) {
            c.set(Calendar.DAY_OF_MONTH, newVal);
        } else if (picker == hourPicker) {
            c.set(Calendar.HOUR_OF_DAY, newVal);
        } else if (picker == minutePicker) {
            c.set(Calendar.MINUTE, newVal);
        } else if (picker == secondPicker) {
            c.set(Calendar.SECOND, newVal);
        }
        // A turn that leaves the range, such as moving to a later year past endTime, is pulled
        // back to the nearest end, and the wheels redraw on that value.
        setSelectedTime(c.getTimeInMillis());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm closes the dialog first and then reports the time with hidden hour and minute
        // set to 0. There is no callback when the listener is null.
        if (id == R.id.tvConfirm) {
            dialog.dismiss();
            if (listener != null) listener.onTimeSelected(getSelectedTime());
        } else if (id == R.id.tvCancel) {
            dialog.dismiss();
        }
    }
}
