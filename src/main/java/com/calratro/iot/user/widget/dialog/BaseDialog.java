/*
 * Builds a dialog with no title bar whose content view comes from the subclass's createView.
 * createView runs inside the constructor, before the subclass's own field initializers. The
 * window's gravity comes from getGravity, which defaults to bottom, and its background is
 * transparent. show then stretches the window to full screen at getAlpha's opacity.
 */
package com.calratro.iot.user.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects feature requests once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView(context));
        getWindow().getAttributes().gravity = getGravity();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView(context));
        getWindow().getAttributes().gravity = getGravity();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    protected abstract View createView(Context context);

    protected int getGravity(){
        return Gravity.BOTTOM;
    }

    @Override
    public void show() {
        // The size, alpha and padding are reapplied on every call, after the window has been
        // shown.
        super.show();
        Window window = getWindow();
        if(window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = getAlpha();
            window.setAttributes(lp);
            // Clears the decor view's default padding so the content reaches the window edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    protected float getAlpha() {
        return 1.0f;
    }

    protected void hideKeyboard(View v) {
        // Does nothing for a null view, and otherwise hides the keyboard using that view's window
        // token.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
