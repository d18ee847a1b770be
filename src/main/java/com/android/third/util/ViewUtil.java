package com.android.third.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * View helpers: unit conversion, state drawables and simple alert dialogs.
 */
public class ViewUtil {

    private static final String DEFAULT_TITLE = "提示";
    private static final String DEFAULT_POSITIVE = "确定";
    private static final String DEFAULT_NEGATIVE = "取消";

    private ViewUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 1.5, 10dp gives 15.0
        // → 15, and 3dp gives 4.5 + 0.5 → 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A background whose drawable follows the view state. Each id is a drawable or color
     * resource, or -1 for none: pressed, focused, disabled, and normal for every other state.
     */
    public static StateListDrawable newSelector(Context context, int idNormal, int idPressed, int idFocused,
                                                int idUnable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : ContextCompat.getDrawable(context, idNormal);
        Drawable pressed = idPressed == -1 ? null : ContextCompat.getDrawable(context, idPressed);
        Drawable focused = idFocused == -1 ? null : ContextCompat.getDrawable(context, idFocused);
        Drawable unable = idUnable == -1 ? null : ContextCompat.getDrawable(context, idUnable);
        // A StateListDrawable uses the first state set that matches, so the order of addState is
        // the priority: pressed, then focused, then disabled, then normal.
        if (pressed != null) {
            bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        }
        if (focused != null) {
            bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
        }
        if (unable != null) {
            // A negative attribute id means that state must be absent, so this set matches any
            // view that is not enabled.
            bg.addState(new int[]{-android.R.attr.state_enabled}, unable);
        }
        if (normal != null) {
            // The empty set matches every state, so it has to be added last or it would hide all
            // the others.
            bg.addState(new int[]{}, normal);
        }
        return bg;
    }

    /**
     * A dialog with one button. The texts are title, message and button text, in that order;
     * missing ones take defaults. A forced dialog cannot be cancelled by back or an outside tap.
     * The listener, when given, receives the positive button.
     */
    public static AlertDialog showAlert(Context context, boolean force, DialogInterface.OnClickListener listener,
                                        String... texts) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(textAt(texts, 0, DEFAULT_TITLE));
        builder.setMessage(textAt(texts, 1, ""));
        builder.setPositiveButton(textAt(texts, 2, DEFAULT_POSITIVE), listener);
        // setCancelable covers the back key. The outside tap is set separately on the created
        // dialog.
        builder.setCancelable(!force);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!force);
        // The dialog is already showing when it is returned. Callers keep it only to dismiss or
        // restyle it.
        dialog.show();
        return dialog;
    }

    /**
     * A dialog with a confirm and a cancel button, both reported to the listener. A single text is
     * the message under a default title; otherwise the texts are title, message, confirm text and
     * cancel text, in that order.
     */
    public static AlertDialog showAlertWithCancel(Context context, DialogInterface.OnClickListener listener,
                                                  String... texts) {
        // A single text moves to index 1 to become the message. The null left in slot 0 then takes
        // the default title.
        String[] parts = texts != null && texts.length == 1 ? new String[]{null, texts[0]} : texts;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(textAt(parts, 0, DEFAULT_TITLE));
        builder.setMessage(textAt(parts, 1, ""));
        builder.setPositiveButton(textAt(parts, 2, DEFAULT_POSITIVE), listener);
        // Both buttons share one listener, which tells them apart by its which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        builder.setNegativeButton(textAt(parts, 3, DEFAULT_NEGATIVE), listener);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    private static String textAt(String[] texts, int index, String defaultText) {
        // A null entry also takes the default, so a caller can skip a text by passing null in its
        // place.
        if (texts == null || index >= texts.length || texts[index] == null) {
            return defaultText;
        }
        return texts[index];
    }
}
