// Stand-in for the component base of the chart library.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for the component base of the chart library, written from its callers in this app: an
 * axis, legend or description that can be switched off, with its text size (l, in dp) and text
 * colour (e), under the short names the callers use.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        // No 6 to 24 dp clamp here, unlike the library.
        this.textSize = size;
    }

    public void l(float size) {
        setTextSize(size);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void e(int color) {
        setTextColor(color);
    }

    public int getTextColor() {
        return textColor;
    }
}
