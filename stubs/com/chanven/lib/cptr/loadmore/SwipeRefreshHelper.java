// Stand-in for the swipe refresh helper of the pull-to-refresh library.
package com.chanven.lib.cptr.loadmore;

import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chanven.lib.cptr.b.a_2;

/**
 * Stand-in for the swipe refresh helper of the pull-to-refresh library, written from its callers
 * in this app. It takes over the refresh gesture of a SwipeRefreshLayout and hands it to an
 * OnSwipeRefreshListener, and watches the list inside the layout (a ListView, GridView or
 * RecyclerView, or a scroll view holding the list): when load-more is enabled and the end of the
 * list comes into view it shows a "loading" footer (lists) and asks the OnLoadMoreListener for
 * the next page, once, until loadMoreComplete. The callers use both the readable names and the
 * short ones: a() = autoRefresh, a(boolean) = setLoadMoreEnable, a(listener) = set listener,
 * b() = refreshComplete, c(boolean) = loadMoreComplete, d() = loadMoreComplete(false).
 */
public class SwipeRefreshHelper {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private View contentView;
    private TextView footerView;
    private OnSwipeRefreshListener onSwipeRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean hasMore = true;
    private boolean footerShown;

    public SwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onSwipeRefreshListener != null) {
                    onSwipeRefreshListener.onfresh();
                }
            }
        });
        findContentView();
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        this.onSwipeRefreshListener = listener;
    }

    public void a(OnSwipeRefreshListener listener) {
        setOnSwipeRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void a(OnLoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    /** Shows the refresh spinner and runs the refresh listener, as a pull would. */
    public void autoRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if (onSwipeRefreshListener != null) {
            onSwipeRefreshListener.onfresh();
        }
    }

    public void a() {
        autoRefresh();
    }

    /** Starts over: forgets a pending page request and refreshes from the first page. */
    public void reset() {
        loadingMore = false;
        hasMore = true;
        autoRefresh();
    }

    /** Hides the refresh spinner. */
    public void refreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void b() {
        refreshComplete();
    }

    /** Turns paging on (a further page may exist) or off (footer removed, no more requests). */
    public void setLoadMoreEnable(boolean enable) {
        if (contentView == null) {
            findContentView();
        }
        this.loadMoreEnable = enable;
        if (enable) {
            hasMore = true;
            showFooter("正在加载...");
        } else {
            hideFooter();
        }
    }

    public void a(boolean enable) {
        setLoadMoreEnable(enable);
    }

    /** The page asked for has arrived; with hasMore false the footer says there is no more. */
    public void loadMoreComplete(boolean hasMore) {
        this.loadingMore = false;
        this.hasMore = hasMore;
        if (loadMoreEnable && footerView != null) {
            footerView.setText(hasMore ? "正在加载..." : "没有更多了");
        }
    }

    public void c(boolean hasMore) {
        loadMoreComplete(hasMore);
    }

    /** The page asked for brought nothing more: ends the request and says so in the footer. */
    public void d() {
        loadMoreComplete(false);
    }

    private void findContentView() {
        contentView = findScrollable(swipeRefreshLayout);
        if (contentView instanceof ScrollView || contentView instanceof NestedScrollView) {
            // A list inside a scroll view does not scroll itself: the end of the scroll view is
            // the end of the list.
            final View scroller = contentView;
            scroller.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (scroller.getScrollY() > 0 && !scroller.canScrollVertically(1)) {
                        requestLoadMore();
                    }
                }
            });
        } else if (contentView instanceof AbsListView) {
            ((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        requestLoadMore();
                    }
                }
            });
        } else if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                        int count = manager.getItemCount();
                        if (count > 0 && last >= count - 1) {
                            requestLoadMore();
                        }
                    }
                }
            });
        }
    }

    private static View findScrollable(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ScrollView || child instanceof NestedScrollView) {
                return child;
            }
        }
        return findList(layout);
    }

    private static View findList(View view) {
        if (view instanceof AbsListView || view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void requestLoadMore() {
        if (!loadMoreEnable || !hasMore || loadingMore || onLoadMoreListener == null
                || swipeRefreshLayout.isRefreshing()) {
            return;
        }
        loadingMore = true;
        if (footerView != null) {
            footerView.setText("正在加载...");
        }
        onLoadMoreListener.loadMore();
    }

    private void showFooter(String text) {
        if (contentView == null) {
            return;
        }
        if (footerView == null) {
            footerView = new TextView(contentView.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    contentView.getResources().getDisplayMetrics());
            footerView.setPadding(pad, pad, pad, pad);
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextColor(Color.GRAY);
            footerView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerView.setText(text);
        if (contentView instanceof ListView) {
            ListView listView = (ListView) contentView;
            if (!footerShown) {
                listView.addFooterView(footerView, null, false);
                footerShown = true;
            }
        } else if (contentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) contentView).getAdapter();
            if (adapter instanceof a_2) {
                ((a_2) adapter).addFooter(footerView);
                footerShown = true;
            }
        }
    }

    private void hideFooter() {
        if (!footerShown) {
            return;
        }
        footerShown = false;
        if (contentView instanceof ListView) {
            ((ListView) contentView).removeFooterView(footerView);
        } else if (contentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) contentView).getAdapter();
            if (adapter instanceof a_2) {
                ((a_2) adapter).removeFooter(footerView);
            }
        }
    }

    /** Listener for the pull-to-refresh gesture. */
    public interface OnSwipeRefreshListener {
        void onfresh();
    }
}
