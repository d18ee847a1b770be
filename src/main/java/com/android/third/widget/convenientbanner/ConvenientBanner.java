/*
 * Pages through one view per data item inside a frame that also holds a centred row of page dots
 * near its bottom. Data given to setPages reaches BannerPagerAdapter, which asks the creator for a
 * fresh Holder for each page and sends a tap on that page to the item click listener with its
 * position. Page changes reach IndicatorPageListener, which recolours the dots and then passes the
 * event on to the caller's listener. Turning is driven by turnTask posting itself again on this
 * view's message queue. The turning flag gates each run, and canTurn records that turning was
 * asked for, so a touch only pauses it.
 */
package com.android.third.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.third.widget.convenientbanner.holder.CBViewHolderCreator;
import com.android.third.widget.convenientbanner.holder.Holder;
import com.android.third.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that pages through one view per data item, made by the holders of a
 * {@link CBViewHolderCreator}. It can turn its pages by itself (from the last back to the first),
 * shows a row of page dots, and reports taps on a page.
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * The pager is added first, so the dot row added after it draws on top of the pages.
     */
    private final BannerViewPager viewPager;
    private final LinearLayout indicatorContainer;
    /**
     * One image per page, kept in page order so onPageSelected can find each dot by page position;
     * setPageIndicator rebuilds the list.
     */
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * getDatas hands out this same list, so edits made through it show once notifyDataSetChanged
     * runs.
     */
    private final List<T> datas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    /**
     * Null, or fewer than two ids, means no dots are shown. It is kept so notifyDataSetChanged can
     * rebuild the dots for a new page count.
     */
    private int[] pageIndicatorId;
    private OnItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Delay between turns in milliseconds. It is also used again to restart turning when a touch
     * ends.
     */
    private long autoTurningTime;
    /**
     * True while turnTask should keep going. Clearing it makes a pending run do nothing.
     */
    private boolean turning;
    /**
     * Whether the caller asked for turning. Unlike turning, a touch does not clear it, so lifting
     * the finger knows to restart.
     */
    private boolean canTurn;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nothing to turn to. The task then stops posting
            // itself until startTurning is called again.
            if (turning && getPageSize() > 1) {
                // Wraps from the last page back to the first: with 3 pages and the pager on page
                // 2, (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % getPageSize());
                // Posts itself again, so the single post made in startTurning keeps the cycle
                // going.
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        // The adapter exists before any data, so setPages only has to notify it; with no data it
        // reports zero pages.
        viewPager.setAdapter(new BannerPagerAdapter());
        // Added only once, here. The caller's listener is reached through this one rather than
        // being added to the pager.
        viewPager.addOnPageChangeListener(new IndicatorPageListener());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Space between the dots and the bottom edge: 8 dp, which is 16 px at density 2.
        int margin = dp(8);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        addView(indicatorContainer, indicatorParams);
    }

    /**
     * Shows one page per item, each made by a new holder of the creator.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        // The items are copied rather than the caller's list being kept; a null list leaves the
        // banner empty.
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
        return this;
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getPageSize() {
        return datas.size();
    }

    /**
     * Rebuilds every page from the current data, and the dots with them.
     */
    public void notifyDataSetChanged() {
        // This rebuilds the pages only because getItemPosition returns POSITION_NONE, which makes
        // the pager destroy and recreate every page.
        viewPager.getAdapter().notifyDataSetChanged();
        // Dots are rebuilt only if setPageIndicator was called before, so their number follows the
        // new page count.
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
    }

    /**
     * One dot per page: the first image for the others, the second for the current page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        // Old dots are removed first, so repeated calls replace the row instead of adding a second
        // one.
        indicatorContainer.removeAllViews();
        indicators.clear();
        if (pageIndicatorId == null || pageIndicatorId.length < 2) {
            return this;
        }
        int gap = dp(3);
        // Called before setPages, the page count is 0 and no dots are made; notifyDataSetChanged
        // adds them later.
        for (int i = 0; i < getPageSize(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            // Marks the pager's current item at build time. Later changes arrive through
            // onPageSelected.
            dot.setImageResource(i == viewPager.getCurrentItem() ? pageIndicatorId[1] : pageIndicatorId[0]);
            indicators.add(dot);
            indicatorContainer.addView(dot);
        }
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        // The true flag makes the pager draw its pages from last to first.
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    /**
     * False keeps the user from swiping; turning by itself still works.
     */
    public void setManualPageable(boolean manualPageable) {
        // BannerViewPager reads this on every touch, so the change applies from the next gesture
        // on.
        viewPager.manualPageable = manualPageable;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
        return this;
    }

    /**
     * Moves to the next page every autoTurningTime milliseconds until {@link #stopTurning()}.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // Removes any pending run first, so calling startTurning twice does not post two tasks and
        // turn twice as fast.
        pauseTurning();
        this.autoTurningTime = autoTurningTime;
        canTurn = true;
        turning = true;
        // The first turn comes after one full interval, not at once.
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        // canTurn is cleared before pausing, so a later touch release does not restart turning.
        canTurn = false;
        pauseTurning();
    }

    private void pauseTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /**
     * A finger on the banner pauses the turning; lifting it goes on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The frame sees the touch before its children do, so this applies whether the pager or a
        // page ends up handling it.
        if (action == MotionEvent.ACTION_DOWN) {
            pauseTurning();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (canTurn) {
                // Starts a full interval again, so the next turn comes autoTurningTime after the
                // finger lifts.
                startTurning(autoTurningTime);
            }
        }
        // The event is passed on in every case, so swipes and taps on pages still work.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending task so it does not run while the view is detached; canTurn is kept
        // as it was.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // The int cast rounds down: 3 dp at density 1.5 is 4.5, which gives 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class IndicatorPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // With no dots the loop does nothing. Dots exist only after pageIndicatorId was set
            // with at least two ids.
            for (int i = 0; i < indicators.size(); i++) {
                indicators.get(i).setImageResource(i == position ? pageIndicatorId[1] : pageIndicatorId[0]);
            }
            // Passed on after the dots change, so the caller sees the updated dots.
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Without a creator no page can be built, so the pager is told there are zero pages.
            return holderCreator == null ? 0 : datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder for each page. The creator must return a Holder, or this cast throws
            // ClassCastException.
            Holder holder = (Holder) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // position is the page index captured when the page was made. It stays in
                        // step with the data because every page is remade on a data change.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Matches instantiateItem, which returns the page view itself as the key for the page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key is the page view itself, so checking identity is enough.
            return view == object;
        }

        /**
         * Every page is made again on a data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * A pager whose swiping can be switched off.
     */
    private static class BannerViewPager extends ViewPager {

        boolean manualPageable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When swiping is off, the pager never takes the touch from its pages, so taps still
            // reach them.
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Returning false when swiping is off means the pager does not consume the gesture, so
            // no drag moves the pages.
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}
