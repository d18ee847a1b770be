// Stand-in for the load-more listener of the pull-to-refresh library (under the short name the app uses).
package com.chanven.lib.cptr.loadmore;

/**
 * Stand-in for the load-more listener of the pull-to-refresh library under the short name some
 * callers in this app use; the same as OnLoadMoreListener.
 */
public interface j extends OnLoadMoreListener {
}
