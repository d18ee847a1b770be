/*
 * Horizontal LinearLayout that shows text as one TextView per character. Each character is posted
 * after a growing delay and handed to an AddViewAnimationRunnable with the push_left_in animation.
 * setText cancels the characters still waiting, empties the row and schedules the new ones, and
 * pendingChars links the scheduled runnables to that cancel step.
 */
package com.calratro.iot.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calratro.iot.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text that appears one character after another, each sliding in.
 */
public class CTextView extends LinearLayout {

    /**
     * Milliseconds between characters: the character at index i is posted after i × 100 ms, so a
     * five-character text is posted over 0 to 400 ms.
     */
    private static final long CHAR_DELAY = 100;
    /**
     * Colour and size are read only when setText builds its views, so set them first; changing
     * them later leaves characters already built as they are.
     */
    private int textColor = 0xFF212121;
    private float textSize = 16;
    /**
     * Runnables posted by the last setText; removeCallbacks on one that has already run has no
     * effect, so the whole list can be cancelled in one pass.
     */
    private final List<Runnable> pendingChars = new ArrayList<>();

    public CTextView(Context context) {
        this(context, null);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * @param textSize in sp
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setText(CharSequence text) {
        // Cancelling first keeps characters of an earlier text from appearing among the new ones
        // when setText is called again within the delay.
        for (Runnable pending : pendingChars) {
            removeCallbacks(pending);
        }
        pendingChars.clear();
        removeAllViews();
        // Null only empties the row; an empty text does the same through a loop that never runs.
        if (text == null) return;
        for (int i = 0; i < text.length(); i++) {
            TextView charView = new TextView(getContext());
            charView.setText(String.valueOf(text.charAt(i)));
            charView.setTextColor(textColor);
            // The size is applied in sp, matching the unit that setTextSize takes.
            charView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
            Runnable addChar = new AddViewAnimationRunnable(this, charView, animation);
            pendingChars.add(addChar);
            // Index 0 is posted at once and index 3 after 300 ms, each counted from this call.
            postDelayed(addChar, i * CHAR_DELAY);
        }
    }
}
