/*
 * Extends BaseListAdapter with page counting and one shared progress dialog. pageIndex starts at 1
 * and pageSize at 50; nextPage advances the index, resetPage returns it to 1, and getOffset gives
 * the rows covered through the current page. The many alias getters just forward to firstPage,
 * getOffset, nextPage or getPageSize. The progress methods keep at most one ProgressDialog and
 * reuse it while it is showing.
 */
package com.calratro.iot.user.adapter.base;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.user.widget.toast.ToastHelper;

/**
 * List adapter base that adds page counting and a single progress dialog shared by the adapter.
 */
public class PagingListAdapter<T> extends BaseListAdapter<T> {

    /**
     * The last page requested, starting at 1; only nextPage and resetPage change it.
     */
    private int pageIndex;
    private int pageSize;

    private ProgressDialog progressDialog;

    public int firstPage() {
        // Pages count from 1, so the first page number is 1, not 0.
        return 1;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int nextPage() {
        // Pre-increment: advances the page and returns the new number, e.g. 1 becomes 2 and 2 is
        // returned.
        return ++pageIndex;
    }

    public int resetPage() {
        pageIndex = firstPage();
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * A page size of 0 makes this 0 whatever the page.
     */
    public int getOffset() {
        // Size times index, so with the default 50 page 1 gives 50 and page 2 gives 100.
        return pageSize * pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    // The screens ask for paging under several names, each with one meaning. A refresh reloads
    // from the first page everything loaded so far (getOffset rows), so the page index stays
    // where it is; a load-more advances to the next page of getPageSize rows.
    public int getRefreshPage() { return firstPage(); }
    public int getFirstPage() { return firstPage(); }
    public int getFirstPageIndex() { return firstPage(); }
    public int getFirstPageNo() { return firstPage(); }
    public int getFirstPageNum() { return firstPage(); }
    public int getFirstPageNumber() { return firstPage(); }
    public int getRefreshPageIndex() { return firstPage(); }
    public int getRefreshPageNo() { return firstPage(); }
    public int getRefreshPageNum() { return firstPage(); }
    public int getRefreshStart() { return firstPage(); }
    public int getRefreshStartIndex() { return firstPage(); }
    public int getRefreshOffset() { return firstPage(); }
    public int getStartPageIndex() { return firstPage(); }

    /**
     * For example, after one load-more pageIndex is 2, so a refresh asks for page 1 with 100 rows
     * and keeps the index at 2, and the next load-more asks for page 3 of 50 rows, which is rows
     * 101 to 150.
     */
    public int getRefreshPageSize() { return getOffset(); }
    public int getRefreshSize() { return getOffset(); }
    public int getRefreshCount() { return getOffset(); }
    public int getRefreshLimit() { return getOffset(); }
    public int getFirstPageSize() { return getOffset(); }
    public int getStartPageSize() { return getOffset(); }
    /**
     * This counts whole pages, so it can be larger than the number of rows the server actually
     * returned.
     */
    public int getLoadedCount() { return getOffset(); }

    // Each of these advances the page, so a screen calls one of them once per load-more.
    public int getLoadMorePage() { return nextPage(); }
    public int getNextPage() { return nextPage(); }
    public int getNextPageIndex() { return nextPage(); }
    public int getNextPageNo() { return nextPage(); }
    public int getNextPageNum() { return nextPage(); }
    public int getNextPageNumber() { return nextPage(); }
    public int getLoadMorePageIndex() { return nextPage(); }
    public int getLoadMorePageNo() { return nextPage(); }
    public int getLoadMoreStart() { return nextPage(); }
    public int getLoadMoreStartIndex() { return nextPage(); }
    public int getLoadMoreOffset() { return nextPage(); }
    public int getCurrentPageIndex() { return nextPage(); }

    public int getLoadMorePageSize() { return getPageSize(); }
    public int getLoadMoreSize() { return getPageSize(); }
    public int getLoadMoreCount() { return getPageSize(); }
    public int getLoadMoreLimit() { return getPageSize(); }
    public int getCurrentPageSize() { return getPageSize(); }

    public PagingListAdapter(Context context) {
        super(context);
        // The index starts at the first page so that getOffset equals one page before any
        // load-more.
        pageIndex = firstPage();
        pageSize = 50;
    }

    public void showToast(String msg) {
        // Toast failures are caught and only logged, so a toast problem never propagates to the
        // caller.
        try {
            ToastHelper.show(getContext(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void createProgressDialog(String message, boolean canBack) {
        // Any dialog still showing is dismissed first, so only one dialog is ever on screen.
        dismissProgress();
        // The dialog is shown with an empty title, as indeterminate and cancelable; the next two
        // lines then set its cancel rules.
        progressDialog = ProgressDialog.show(getContext(), "", message, true, true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Touching outside never closes it; the back key closes it only when canBack is true.
        progressDialog.setCancelable(canBack);
    }

    public void showProgress(String message) {
        showProgress(message, true);
    }

    protected void showProgress(String message, boolean canBack) {
        // A dialog already on screen is reused and only its text and cancel flag change, which
        // avoids flicker.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(canBack);
        } else {
            createProgressDialog(message, canBack);
        }
    }

    public void dismissProgress() {
        // The dismissed dialog is kept, not cleared; showProgress checks isShowing, so it then
        // makes a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
