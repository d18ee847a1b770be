/*
 * A text view that always reports itself as focused so a marquee keeps scrolling. It passes focus
 * changes to the parent class only when focus is gained, so losing view or window focus does not
 * reach TextView and stop the marquee.
 */
package com.calratro.iot.user.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 自定义走马灯
 *
 */
public class MarqueTextView extends AppCompatTextView{

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if(focused){
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus){
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only for a focused or selected view, and this override makes
        // that condition permanently true.
        return true;
    }
}
