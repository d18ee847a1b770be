// Stand-in for the popup window wrapper of the popup window library (under the short name the app uses).
package com.example.zhouwei.library;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the popup window wrapper of the popup window library under the short name most
 * callers in this app use; the same as CustomPopWindow, built with b.a_2 (or b.a).
 */
public class b extends CustomPopWindow {

    protected b(PopupWindowBuilder builder) {
        super(builder);
    }

    @Override
    public b a(View anchor) {
        super.a(anchor);
        return this;
    }

    @Override
    public b a(View anchor, int xOff, int yOff, int gravity) {
        super.a(anchor, xOff, yOff, gravity);
        return this;
    }

    @Override
    public b b(View parent, int gravity, int x, int y) {
        super.b(parent, gravity, x, y);
        return this;
    }

    /** The builder under its short name. */
    public static class a_2 extends PopupWindowBuilder {

        public a_2(Context context) {
            super(context);
        }

        @Override
        public a_2 b(int animationStyle) {
            super.b(animationStyle);
            return this;
        }

        @Override
        public a_2 a(View contentView) {
            super.a(contentView);
            return this;
        }

        @Override
        public a_2 a(boolean focusable) {
            super.a(focusable);
            return this;
        }

        @Override
        public a_2 b(boolean outsideTouchable) {
            super.b(outsideTouchable);
            return this;
        }

        @Override
        public b a() {
            return new b(this);
        }
    }

    /** The builder under the other short name some callers use. */
    public static class a extends a_2 {

        public a(Context context) {
            super(context);
        }
    }
}
