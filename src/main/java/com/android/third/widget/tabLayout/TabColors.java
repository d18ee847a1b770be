package com.android.third.widget.tabLayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Colours shared by the tab strips: the theme's accent for the selected tab and its indicator,
 * grey for the others.
 */
final class TabColors {

    static final int NORMAL_TEXT = Color.parseColor("#666666");
    private static final int FALLBACK_ACCENT = Color.parseColor("#1E88E5");

    private TabColors() {
    }

    static int accent(Context context) {
        // Reads the theme's colorAccent as index 0 of a one-attribute array; a theme without it
        // gives FALLBACK_ACCENT.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            return a.getColor(0, FALLBACK_ACCENT);
        } finally {
            a.recycle();
        }
    }

    static ColorStateList textColors(int accent) {
        // The selected spec must come first, since the first matching spec wins and the empty spec
        // matches every state.
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{accent, NORMAL_TEXT});
    }
}
