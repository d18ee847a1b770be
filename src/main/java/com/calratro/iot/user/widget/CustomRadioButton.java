/*
 * A radio button that, when its gravity is exactly CENTER, moves its left compound drawable right
 * so the icon and text sit centred together instead of the icon staying at the left edge.
 */
package com.calratro.iot.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 自定义单选框RadioButton
 *
 */
public class CustomRadioButton extends AppCompatRadioButton {

    private static final String TAG = "CustomRadioButton";

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Index 0 is the left drawable. The new bounds are set after super.onDraw has already
        // drawn, so they show from the following frame.
        Drawable drawable = this.getCompoundDrawables()[0];
        int gravity = this.getGravity();
        int offset = 0;
        if (gravity == Gravity.CENTER) {
            // Example: width 300, icon 40, text 100 leaves 160 free, giving offset 80. A gravity
            // that is not exactly CENTER, such as CENTER_VERTICAL alone, keeps the offset at 0.
            float width = this.getWidth() - drawable.getIntrinsicWidth() - getPaint().measureText(getText().toString());
            offset = (int) (width) / 2;
        }
        drawable.setBounds(offset, 0, drawable.getIntrinsicWidth() + offset, drawable.getIntrinsicHeight());
    }

}
