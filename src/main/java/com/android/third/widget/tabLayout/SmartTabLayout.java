/*
 * Builds a horizontally scrolling row of text tabs from a ViewPager's adapter titles and keeps it
 * in step with the pager. setViewPager registers InternalPageListener on the pager. Each scroll or
 * selection from the pager first moves TabStrip's selection and underline, then scrolls this view
 * to keep the tab near the middle, and only then is passed on to the caller's listener. A tap on a
 * tab works the other way: it asks the pager for that page, and the pager's callbacks then update
 * the strip. The strip keeps the page position and offset it was last given and draws the
 * underline from them.
 */
package com.android.third.widget.tabLayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable strip of tabs over a ViewPager: one tab per page title, a tap opens the page, and
 * an underline follows the pager while it scrolls.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child. It holds one TextView per page and draws the underline.
     */
    private final TabStrip tabStrip;
    private final ColorStateList textColors;
    /**
     * The pager last given to setViewPager. Tab taps use it, and the next setViewPager call
     * unhooks its listener.
     */
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * A single instance for the life of the layout, so it can be removed from an old pager by
     * identity.
     */
    private final InternalPageListener internalPageListener = new InternalPageListener();

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to the view's width when the tabs are narrower, so
        // their weight of 1 shares out the spare space.
        setFillViewport(true);
        int accent = TabColors.accent(context);
        textColors = TabColors.textColors(accent);
        tabStrip = new TabStrip(context, accent);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Also told of the pager's page changes, after the strip has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Builds the tabs from the pager's adapter; call again after the adapter's pages change.
     */
    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager so it no longer moves this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(internalPageListener);
        }
        // Old tabs are removed before the early return, so a null pager or adapter leaves an empty
        // strip.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.addOnPageChangeListener(internalPageListener);
        PagerAdapter adapter = pager.getAdapter();
        // The tabs match the adapter's count at this moment; later changes to the count are not
        // picked up on their own.
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each tab is as wide as its title, and its weight of 1 gives it a share of any
            // leftover width when the strip fills the view.
            tabStrip.addView(createTabView(adapter.getPageTitle(i), i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // Places the selection and underline on the pager's current page without waiting for a
        // scroll callback.
        tabStrip.select(pager.getCurrentItem(), 0f);
    }

    public View getTabAt(int position) {
        // Returns null when position is out of range.
        return tabStrip.getChildAt(position);
    }

    private TextView createTabView(CharSequence title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // A single line keeps each tab's width to its title on one row.
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(textColors);
        int padding = dp(12);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    // The tap does not select the tab itself; the pager's callbacks then move the
                    // strip.
                    viewPager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // The point the pager has reached inside the current tab: a tab with left 300 and width
        // 100 at offset 0.5 gives 350.
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        // Keeps the current tab near the middle of the visible strip.
        x -= (getWidth() - tab.getWidth()) / 2;
        // With a view 400 wide, 350 - (400 - 100) / 2 = 200. Near the first tabs centring would
        // give a negative scroll, so it is clamped to 0.
        scrollTo(Math.max(0, x), 0);
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffset runs from 0 to 1 as the next page slides in, so the underline moves
            // smoothly rather than jumping.
            tabStrip.select(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Offset 0 puts the selection and underline fully on the chosen tab.
            tabStrip.select(position, 0f);
            scrollToTab(position, 0f);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A change of scroll state needs no change in the strip, so it is only passed on.
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The row of tabs; draws the underline between the current tab and the next by the scroll
     * offset.
     */
    private static class TabStrip extends LinearLayout {

        /**
         * Painted in the accent colour, the same colour as the selected tab's text.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorHeight;
        /**
         * Position and offset from the last select call; onDraw reads them.
         */
        private int position;
        private float offset;

        TabStrip(Context context, int color) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            paint.setColor(color);
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    getResources().getDisplayMetrics());
        }

        void select(int position, float offset) {
            this.position = position;
            this.offset = offset;
            // The highlighted text switches at halfway: position 1 with offset 0.6 selects tab 2.
            int selected = offset > 0.5f ? position + 1 : position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == selected);
            }
            // Redraws the underline in its new place.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // getChildAt gives null when there are no tabs or the position is out of range, and
            // then nothing is drawn.
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            // Moves both edges toward the next tab by the offset: left 100, next left 200 and
            // offset 0.25 give 125.
            if (offset > 0f && next != null) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            // A band indicatorHeight tall (2 dp) along the bottom edge of the strip.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }
}
