package com.android.third.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A check box whose single-line text keeps scrolling when too long, focused or not.
 */
public class AlwaysMarqueeCheckBox extends AppCompatCheckBox {

    public AlwaysMarqueeCheckBox(Context context) {
        this(context, null);
    }

    public AlwaysMarqueeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 keeps the marquee scrolling without end.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Marquee text only runs in a focused view.
     */
    @Override
    public boolean isFocused() {
        // The view reports focus at all times, which starts the marquee without requesting real
        // input focus.
        return true;
    }
}
