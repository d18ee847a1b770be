package com.android.third.widget.tabLayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of equal-width text tabs without a pager; the selected tab is coloured and underlined,
 * and the listener hears every selection.
 */
public class NormalTabLayout extends LinearLayout {

    /**
     * Hears a tab being selected. The layout asks onTabChange whether the tab may be selected; a
     * listener overrides that or one of the others, which each hand on to the next.
     */
    public interface OnTabClickListener {
        /**
         * The default returns true, so a listener that only overrides a later method never refuses
         * a tab.
         */
        default boolean onTabChange(int position) {
            onTabClicked(position);
            return true;
        }

        default void onTabClicked(int position) {
            onTabSelect(position);
        }

        default void onTabSelect(int position) {
            onTabClick(position);
        }

        default void onTabClick(int position) {
        }
    }

    private OnTabClickListener onTabClickListener;
    private int selectedPosition = -1;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final ColorStateList textColors;

    public NormalTabLayout(Context context) {
        this(context, null);
    }

    public NormalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default. Without this call the underline would never be
        // drawn.
        setWillNotDraw(false);
        int accent = TabColors.accent(context);
        indicatorPaint.setColor(accent);
        textColors = TabColors.textColors(accent);
        // This is 2dp in pixels, for example 6 at density 3.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * One tab per title, in order; the first is selected and reported to the listener.
     */
    public void setTabDatas(List<String> titles) {
        removeAllViews();
        // Cleared first so that onDraw draws no underline from the old tabs if the first new tab
        // is refused.
        selectedPosition = -1;
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(textColors);
            // The vertical padding is five times the underline height: 10dp at 2dp.
            int padding = indicatorHeight * 5;
            tab.setPadding(0, padding, 0, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share, whatever the length of its
            // title.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (!titles.isEmpty()) {
            // This selection goes through the listener too. If the listener refuses it, no tab is
            // selected and no underline is drawn.
            setCurrentTab(0);
        }
    }

    /**
     * Tells the listener, even when the tab was selected already, and selects the tab unless the
     * listener refuses it.
     */
    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored without telling the listener.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        if (onTabClickListener != null && !onTabClickListener.onTabChange(position)) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            // The selected flag switches the text to the selected colour of textColors.
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            View tab = getChildAt(selectedPosition);
            // The underline spans the whole width of the tab, along the bottom edge of the layout.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
