// Stand-in for the load-more listener of the pull-to-refresh library.
package com.chanven.lib.cptr.loadmore;

/**
 * Stand-in for the load-more listener of the pull-to-refresh library, written from its callers in
 * this app: asked for the next page when the list has been scrolled to its end.
 */
public interface OnLoadMoreListener {

    void loadMore();
}
