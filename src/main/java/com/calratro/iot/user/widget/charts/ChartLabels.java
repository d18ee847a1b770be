package com.calratro.iot.user.widget.charts;

import java.math.BigDecimal;

/**
 * Number text of the chart labels.
 */
final class ChartLabels {

    private ChartLabels() {
    }

    /**
     * The value rounded to at most this many decimals, without trailing zeros ("12", "3.5").
     */
    static String number(double value, int decimals) {
        // NaN and infinity have no BigDecimal form, so they give an empty label.
        if (Double.isNaN(value) || Double.isInfinite(value)) return "";
        BigDecimal rounded = new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // stripTrailingZeros turns 100 into 1E+2, with a negative scale. setScale(0) brings it
        // back to "100".
        return rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
    }

    /**
     * An axis label given as text: rounded like number(), kept as it is when it is no number.
     */
    static String text(String value, int decimals) {
        // Null gives an empty label, since parseDouble would throw on it.
        if (value == null) return "";
        try {
            return number(Double.parseDouble(value), decimals);
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
