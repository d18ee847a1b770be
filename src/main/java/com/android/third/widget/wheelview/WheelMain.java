package com.android.third.widget.wheelview;

import android.view.View;

import com.calratro.iot.user.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Year and month picker over the two wheels of a picker view (ids year and month, as in
 * wheel_yearmonth_picker). Years run from 2000 to the end year (2100 unless set); months are
 * 1 to 12 and the month wheel is cyclic.
 */
public class WheelMain {

    private static final int DEFAULT_START_YEAR = 2000;
    private static final int DEFAULT_END_YEAR = 2100;

    private final View view;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private int textSize;
    private int screenheight;

    public WheelMain(View view) {
        this.view = view;
        yearWheel = (WheelView) view.findViewById(R.id.year);
        monthWheel = (WheelView) view.findViewById(R.id.month);
    }

    public View getView() {
        return view;
    }

    /**
     * Takes effect at the next initDateTimePicker, which refills the year wheel.
     */
    public void setEND_YEAR(int endYear) {
        this.endYear = endYear;
    }

    /**
     * Text size of both wheels, in pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        applyTextSize();
    }

    /**
     * Without an explicit text size, the wheels' text is sized from the screen height.
     */
    public void setScreenheight(int screenheight) {
        this.screenheight = screenheight;
        applyTextSize();
    }

    private void applyTextSize() {
        // Screen height sets the size only while no text size is set: 1920 / 100 * 3 = 57 px. The
        // division comes first, so 1999 also gives 57, and below 100 the size is 0 and the wheels
        // keep theirs.
        int size = textSize > 0 ? textSize : screenheight / 100 * 3;
        if (size > 0) {
            yearWheel.setTextSize(size);
            monthWheel.setTextSize(size);
        }
    }

    /**
     * Fills the wheels and shows the given year and month.
     *
     * @param month zero-based, as {@link java.util.Calendar#MONTH}
     */
    public void initDateTimePicker(int year, int month) {
        List<String> years = new ArrayList<>();
        // Both ends included: 2000 to 2100 gives 101 items, item i being year startYear + i.
        for (int y = startYear; y <= endYear; y++) {
            years.add(String.valueOf(y));
        }
        yearWheel.setItems(years);
        yearWheel.setLabel("年");
        yearWheel.setCyclic(false);
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            // Two digits, 01 to 12; item i is month i + 1.
            months.add(String.format(Locale.CHINA, "%02d", m));
        }
        monthWheel.setItems(months);
        monthWheel.setLabel("月");
        monthWheel.setCyclic(true);
        applyTextSize();
        // Calendar months count from 0; setDate takes 1 to 12.
        setDate(year, month + 1);
    }

    private void setDate(int year, int month) {
        // A year outside the range shows as the nearest end: 1990 shows 2000.
        int clampedYear = Math.max(startYear, Math.min(endYear, year));
        yearWheel.setCurrentItem(clampedYear - startYear);
        // A month outside 1 to 12 is ignored by setCurrentItem, and the wheel stays where it was.
        monthWheel.setCurrentItem(month - 1);
    }

    public int getYear() {
        return startYear + yearWheel.getCurrentItem();
    }

    /**
     * @return 1 to 12
     */
    public int getMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    /**
     * The picked month as "yyyy-MM".
     */
    public String getTime() {
        return String.format(Locale.CHINA, "%d-%02d", getYear(), getMonth());
    }

    /**
     * Moves one month forward (true) or back (false), across the year; the wheels' first and last
     * month stay put.
     */
    public void setMonth(boolean next) {
        // Months counted from year 0: December 2019 is 2019 * 12 + 11 = 24239; one month on gives
        // 24240, which is year 2020, month 1.
        int index = getYear() * 12 + getMonth() - 1 + (next ? 1 : -1);
        int year = index / 12;
        // A step out of the year range is dropped, so December of the end year does not move
        // forward.
        if (year < startYear || year > endYear) {
            return;
        }
        setDate(year, index % 12 + 1);
    }
}
