/*
 * A vertical numeric keypad. It inflates its key layout into itself, gives each key a background
 * selector for its normal and pressed looks, and sends taps to one registered KeyboardListener. A
 * digit key reports its own label through onTextInput, and the delete key calls onDeleteClick.
 * Every constructor runs the same setup, so the keys exist as soon as the view is built, and
 * setEnabled then switches them on or off together. The listener can be set at any time, and taps
 * made while it is null are dropped.
 */
package com.calratro.iot.user.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.third.util.ViewUtil;
import com.calratro.iot.user.R;

/**
 * 键盘
 */
public class CustomNumberKeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * Key views are found by id in the inflated layout. They stay null until initView runs, and
     * each constructor calls it.
     */
    private Button num0Button;
    private Button num1Button;
    private Button num2Button;
    private Button num3Button;
    private Button num4Button;
    private Button num5Button;
    private Button num6Button;
    private Button num7Button;
    private Button num8Button;
    private Button num9Button;
    /**
     * This key gets a background but is not given this class as its click listener, and setEnabled
     * does not touch it.
     */
    private Button noneButton;
    private ImageButton deleteButton;
    /**
     * The single receiver of key events. While it is null, onClick does nothing, and each call to
     * setOnKeyboardClickListener replaces the previous receiver.
     */
    private KeyboardListener keyboardListener;

    /**
     * Each constructor sets vertical orientation after super, which overrides any orientation
     * given in XML, so the inflated children stack top to bottom.
     */
    public CustomNumberKeyboardView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.initView();
    }

    public CustomNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.initView();
    }

    public CustomNumberKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(LinearLayout.VERTICAL);
        this.initView();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can reach them at once.
        LayoutInflater.from(this.getContext()).inflate(R.layout.include_number_keyboard, this, true);
        num1Button = (Button) this.findViewById(R.id.btnNum1);
        num2Button = (Button) this.findViewById(R.id.btnNum2);
        num3Button = (Button) this.findViewById(R.id.btnNum3);
        num4Button = (Button) this.findViewById(R.id.btnNum4);
        num5Button = (Button) this.findViewById(R.id.btnNum5);
        num6Button = (Button) this.findViewById(R.id.btnNum6);
        num7Button = (Button) this.findViewById(R.id.btnNum7);
        num8Button = (Button) this.findViewById(R.id.btnNum8);
        num9Button = (Button) this.findViewById(R.id.btnNum9);
        noneButton = (Button) this.findViewById(R.id.btnNumNone);
        num0Button = (Button) this.findViewById(R.id.btnNum0);
        deleteButton = (ImageButton) this.findViewById(R.id.btnNumDel);

        // 1, 2, 4, 5, 7 and 8 get the bottom-right line selector, 3, 6 and 9 the bottom-line one,
        // and 0 the right-line one. Each selector pairs a plain drawable with its pressed
        // drawable.
        setBackgroudRb(num1Button);
        setBackgroudRb(num2Button);
        setBackgroudB(num3Button);
        setBackgroudRb(num4Button);
        setBackgroudRb(num5Button);
        setBackgroudB(num6Button);
        setBackgroudRb(num7Button);
        setBackgroudRb(num8Button);
        setBackgroudB(num9Button);
        // The empty key gets one fixed drawable instead of a selector, so its look does not change
        // when pressed.
        setButtonBackground(noneButton, ContextCompat.getDrawable(this.getContext(), R.drawable.shape_keyboard_right_line_gray_pressed));
        setBackgroudR(num0Button);
        setBackgroudDel(deleteButton);

        // This view is the only click listener for the keys, and onClick tells them apart by id
        // and by type.
        num1Button.setOnClickListener(this);
        num2Button.setOnClickListener(this);
        num3Button.setOnClickListener(this);
        num4Button.setOnClickListener(this);
        num5Button.setOnClickListener(this);
        num6Button.setOnClickListener(this);
        num7Button.setOnClickListener(this);
        num8Button.setOnClickListener(this);
        num9Button.setOnClickListener(this);
        num0Button.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Disabling a ViewGroup does not disable its children, so each key is toggled along with the
     * container to stop it taking clicks.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        num1Button.setEnabled(enabled);
        num2Button.setEnabled(enabled);
        num3Button.setEnabled(enabled);
        num4Button.setEnabled(enabled);
        num5Button.setEnabled(enabled);
        num6Button.setEnabled(enabled);
        num7Button.setEnabled(enabled);
        num8Button.setEnabled(enabled);
        num9Button.setEnabled(enabled);
        num0Button.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
    }

    /**
     * Delete is matched by id because ImageButton is not a Button subclass, so the instanceof
     * branch would never catch it. Any other Button sends its current label, so tapping the key
     * that shows "7" delivers "7".
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnNumDel) {
            if (keyboardListener != null)
                keyboardListener.onDeleteClick();
        } else if (view instanceof Button) {
            CharSequence charSequence = ((Button) view).getText();
            if (keyboardListener != null) {
                keyboardListener.onTextInput(charSequence);
            }
        }
    }

    public void setOnKeyboardClickListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setButtonBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(drawable);
        else
            view.setBackgroundDrawable(drawable);
    }

    /**
     * Each setBackgroud* helper passes ViewUtil.newSelector the same argument pattern: a base
     * resource, its pressed variant, -1, and a last resource (the white colour here). It then
     * applies the result with the same API-level split as setButtonBackground.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudV(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(ViewUtil.newSelector(this.getContext(), R.drawable.white, R.color.keyboard_pressed_bg, -1, R.color.white));
        else
            view.setBackgroundDrawable(ViewUtil.newSelector(this.getContext(), R.drawable.white, R.color.keyboard_pressed_bg, -1, R.color.white));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudRb(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(ViewUtil.newSelector(this.getContext(), R.drawable.shape_keyboard_bottom_right_line_gray, R.drawable.shape_keyboard_bottom_right_line_gray_pressed, -1, R.drawable.shape_keyboard_bottom_right_line_gray));
        else
            view.setBackgroundDrawable(ViewUtil.newSelector(this.getContext(), R.drawable.shape_keyboard_bottom_right_line_gray, R.drawable.shape_keyboard_bottom_right_line_gray_pressed, -1, R.drawable.shape_keyboard_bottom_right_line_gray));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudB(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(ViewUtil.newSelector(this.getContext(), R.drawable.shape_keyboard_bottom_line_gray, R.drawable.shape_keyboard_bottom_line_gray_pressed, -1, R.drawable.shape_keyboard_bottom_line_gray));
        else
            view.setBackgroundDrawable(ViewUtil.newSelector(this.getContext(), R.drawable.shape_keyboard_bottom_line_gray, R.drawable.shape_keyboard_bottom_line_gray_pressed, -1, R.drawable.shape_keyboard_bottom_line_gray));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudR(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(ViewUtil.newSelector(this.getContext(), R.drawable.shape_keyboard_right_line_gray, R.drawable.shape_keyboard_right_line_gray_pressed, -1, R.drawable.shape_keyboard_right_line_gray));
        else
            view.setBackgroundDrawable(ViewUtil.newSelector(this.getContext(), R.drawable.shape_keyboard_right_line_gray,
                    R.drawable.shape_keyboard_right_line_gray_pressed, -1, R.drawable.shape_keyboard_right_line_gray));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudLR(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(ViewUtil.newSelector(this.getContext(), R.drawable.shape_keyboard_left_right_line_gray, R.drawable.shape_keyboard_left_right_line_gray_pressed, -1, R.drawable.shape_keyboard_left_right_line_gray));
        else
            view.setBackgroundDrawable(ViewUtil.newSelector(this.getContext(), R.drawable.shape_keyboard_left_right_line_gray, R.drawable.shape_keyboard_left_right_line_gray_pressed, -1, R.drawable.shape_keyboard_left_right_line_gray));
    }

    /**
     * The delete key uses colour resources instead of line shapes, but otherwise builds its
     * selector the same way.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudDel(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(ViewUtil.newSelector(this.getContext(), R.color.keyboard_del_bg, R.color.keyboard_del_pressed_bg, -1, R.color.keyboard_del_bg));
        else
            view.setBackgroundDrawable(ViewUtil.newSelector(this.getContext(), R.color.keyboard_del_bg, R.color.keyboard_del_pressed_bg, -1, R.color.keyboard_del_bg));
    }

    /**
     * The contract for the host. Both callbacks come from onClick and so run on the UI thread.
     * onTextInput receives the tapped key's label, and onDeleteClick has no argument.
     */
    public interface KeyboardListener {
        void onTextInput(CharSequence text);

        void onDeleteClick();
    }
}
