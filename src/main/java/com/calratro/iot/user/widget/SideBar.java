/*
 * Vertical letter index: onDraw splits the height into equal rows, one per letter, and
 * dispatchTouchEvent maps the finger's Y to a row through letterIndexAt. choose holds the
 * highlighted row and changes only when the finger enters a new row. Each change redraws the bar,
 * reports the letter and shows it in the optional TextView. Release or cancel clears the
 * highlight, hides that TextView and reports the end of the touch.
 */
package com.calratro.iot.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index bar: the letters stand one under another; touching or dragging over one reports
 * it and shows it large in the given TextView.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onLetterSelected(String s);

        void onTouchStart();

        void onTouchEnd();
    }

    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index of the highlighted letter, -1 when none; reset whenever the letters change or the
     * touch ends.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(String[] letters) {
        // Null becomes an empty array. The bar then draws nothing and letterIndexAt returns -1, so
        // no letter is reported.
        this.letters = letters == null ? new String[0] : letters;
        choose = -1;
        invalidate();
    }

    public String[] getLetters() {
        return letters;
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) return;
        float itemHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#757575"));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centres the glyphs vertically in row i.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    /**
     * The index of the letter at this height, kept within the letters.
     */
    int letterIndexAt(float y) {
        if (letters.length == 0 || getHeight() == 0) return -1;
        // Example: a height of 540 with 27 letters gives 20 px rows, and y = 105 maps to 5.25, so
        // index 5, "F". Positions above or below the view are clamped to the first or last letter,
        // so dragging past the ends keeps a valid selection.
        int index = (int) (y / getHeight() * letters.length);
        return Math.max(0, Math.min(letters.length - 1, index));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            // INVISIBLE rather than GONE, so the TextView keeps its place in the layout.
            if (textDialog != null) textDialog.setVisibility(View.INVISIBLE);
            invalidate();
            if (listener != null) listener.onTouchEnd();
            // Overriding dispatchTouchEvent and always returning true makes the bar consume the
            // whole gesture itself.
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onTouchStart();
        }
        int index = letterIndexAt(event.getY());
        // Only a change of row is reported, so holding the finger inside one letter does not
        // repeat the callback.
        if (index != -1 && index != choose) {
            choose = index;
            if (listener != null) listener.onLetterSelected(letters[index]);
            if (textDialog != null) {
                textDialog.setText(letters[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
