package com.calratro.iot.user.widget.dashboard;

/**
 * A coloured band of the dial: from startAngle, sweepAngle degrees long (angles as Canvas counts
 * them, clockwise from 3 o'clock).
 */
public class DashboardStripe {

    private float startAngle;
    private float sweepAngle;
    private int color;

    /**
     * Angles are stored as given. Start 135 with sweep 90 covers the left quarter of the dial,
     * from lower left to upper left.
     */
    public DashboardStripe(float startAngle, float sweepAngle, int color) {
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.color = color;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public int getColor() {
        return color;
    }
}
