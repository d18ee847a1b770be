/*
 * GridView that measures itself with an AT_MOST height too large to limit it, so it reports the
 * full height of all its rows instead of scrolling.
 */
package com.calratro.iot.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that takes the height of all its rows, for use inside a scrolling parent.
 */
public class WholeGridView extends GridView {

    public WholeGridView(Context context) {
        super(context);
    }

    public WholeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WholeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 gives the largest size that fits in a MeasureSpec, whose top two bits hold
        // the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
