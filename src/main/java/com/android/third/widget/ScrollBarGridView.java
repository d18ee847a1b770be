package com.android.third.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows, for use inside a scrolling parent, which then does the
 * scrolling.
 */
public class ScrollBarGridView extends GridView {

    public ScrollBarGridView(Context context) {
        super(context);
    }

    public ScrollBarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBarGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height a measure spec can carry, so every row is laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Under AT_MOST, GridView adds up the heights of all its rows. An UNSPECIFIED height from
        // a scrolling parent would give only one row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
