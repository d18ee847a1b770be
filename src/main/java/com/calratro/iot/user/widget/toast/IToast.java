package com.calratro.iot.user.widget.toast;

public interface IToast {
    /**
     * Show the view for the specified duration.
     */
    void show();

    /**
     * sets the message
     */
    void setText(String message);

    /**
     * sets the message
     */
    void setTextRes(int resId);

    /**
     * sets the duration to show the view.
     *
     * @param duration the duration in milliseconds
     */
    void setDuration(int duration);

    /**
     * sets the display's position
     *
     * @param gravity    Gravity.CENTER, Gravity.BOTTOM, etc.
     * @param xOffset    offset from the x axis
     * @param yOffset    offset from the y axis
     * @param animations Animation style
     */
    void setPosition(int gravity, int xOffset, int yOffset, int animations);

    /** Show the view for a short period of time. */
    int LENGTH_SHORT = 2000;

    /** Show the view for a long period of time. */
    int LENGTH_LONG = 3500;
}
