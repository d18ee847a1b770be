// Stand-in for the popup window wrapper of the popup window library.
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for the popup window wrapper of the popup window library, written from its callers in
 * this app: a PopupWindow around a content view, built with PopupWindowBuilder (b(style) the
 * animation, a(view) the content, a(focusable), b(outsideTouchable), a() builds it) and shown
 * below an anchor (a(anchor), a(anchor, x, y, gravity)) or at a place in a parent
 * (b(parent, gravity, x, y)); c() closes it and d() gives the PopupWindow.
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    protected CustomPopWindow(PopupWindowBuilder builder) {
        View content = builder.contentView;
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (builder.animationStyle != -1) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        popupWindow.setFocusable(builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        // A background is needed for touches outside to close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (content != null) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
    }

    /** Shows the window just below the anchor. */
    public CustomPopWindow a(View anchor) {
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    /** Shows the window below the anchor, moved by x/y and placed by gravity. */
    public CustomPopWindow a(View anchor, int xOff, int yOff, int gravity) {
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    /** Shows the window at a place in the parent's window. */
    public CustomPopWindow b(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /** Closes the window. */
    public void c() {
        popupWindow.dismiss();
    }

    public PopupWindow d() {
        return popupWindow;
    }

    public static class PopupWindowBuilder {
        View contentView;
        int animationStyle = -1;
        boolean focusable = true;
        boolean outsideTouchable = true;

        /**
         * The context is unused here; the library keeps it to inflate a content view from a layout
         * id.
         */
        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder b(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder a(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder a(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder b(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopWindow a() {
            return new CustomPopWindow(this);
        }
    }
}
