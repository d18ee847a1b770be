// Stand-in for the candle entry of the chart library.
package com.github.mikephil.charting.data;

/**
 * Stand-in for the candle entry of the chart library, written from its callers in this app
 * (ChartMarkerView shows e(), the high value, of a candle).
 */
public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(float x, float high, float low, float open, float close) {
        // Low, open and close are dropped here; the library keeps them.
        super(x, (high + low) / 2f);
        this.high = high;
    }

    public float e() {
        return high;
    }
}
