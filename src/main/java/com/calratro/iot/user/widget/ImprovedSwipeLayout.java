/*
 * A swipe-refresh layout whose pull check looks at a chosen descendant instead of the default
 * target. The descendant is named by a resource id in a styled attribute or passed straight to
 * setScrollableChild. canChildScrollUp looks it up lazily and asks whether it can still scroll up,
 * and getTargetView returns it once it is known.
 */
package com.calratro.iot.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.calratro.iot.user.R;

public class ImprovedSwipeLayout extends VerticalSwipeRefreshLayout {

    private final static String TAG = ImprovedSwipeLayout.class.getCanonicalName();

    /**
     * Read from the first attribute of ImprovedSwipeLayoutAttrs. It is 0 when the attribute is
     * absent.
     */
    private int scrollableChildId;  // 可滚动的孩子Id
    private View scrollableChild;

    public void setScrollableChild(View scrollableChild) {
        this.scrollableChild = scrollableChild;
    }

    public ImprovedSwipeLayout(Context context) {
        this(context, null);
    }

    public ImprovedSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImprovedSwipeLayoutAttrs);
        scrollableChildId = typedArray.getResourceId(0, 0);
        // Children inflated from XML are usually added after this constructor, so this lookup can
        // return null, and findScrollableChild tries again when it is needed.
        scrollableChild = this.findViewById(scrollableChildId);
        typedArray.recycle();
    }

    @Override
    public boolean canChildScrollUp() {
        findScrollableChild();
        // Before API 14 there is no canScrollVertically. A list counts as scrolled if its first
        // visible position is above 0, or if its first row sits above the top padding (top -5 with
        // padding 0 counts). Any other view counts as scrolled if its scrollY is above 0.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (scrollableChild instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollableChild;
                return absListView.getChildCount() > 0 &&
                        (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                                .getTop() < absListView.getPaddingTop());
            } else {
                return scrollableChild.getScrollY() > 0;
            }
        } else {
            // Direction -1 means toward the top. A true result tells the parent not to start the
            // refresh gesture.
            return ViewCompat.canScrollVertically(scrollableChild, -1);
        }
    }

    private void findScrollableChild() {
        if (scrollableChild == null) {
            scrollableChild = this.findViewById(scrollableChildId);
        }
    }

    @Override
    public View getTargetView() {
        // The child set directly or found by id takes priority, and the parent's own target is
        // used only when neither is available.
        return (scrollableChild == null) ? super.getTargetView() : scrollableChild;
    }
}
