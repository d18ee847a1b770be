// Stand-in for the swipe refresh helper of the pull-to-refresh library (under the short name the app uses).
package com.chanven.lib.cptr.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Stand-in for the swipe refresh helper of the pull-to-refresh library under the short name most
 * callers in this app use; the same as SwipeRefreshHelper, with its refresh listener as n.a_2.
 */
public class n extends SwipeRefreshHelper {

    public n(SwipeRefreshLayout swipeRefreshLayout) {
        super(swipeRefreshLayout);
    }

    /** The refresh listener under its short name. */
    public interface a_2 extends OnSwipeRefreshListener {
    }
}
