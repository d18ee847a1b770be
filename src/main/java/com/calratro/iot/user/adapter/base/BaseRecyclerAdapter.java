/*
 * Adds page tracking and UI helpers on top of BaseRecyclerAdapter2: a page counter that starts at
 * 1 with a page size of 50, a toast wrapper, and one reusable progress dialog. Subclasses still
 * supply onCreateViewHolder and onBindViewHolder.
 */
package com.calratro.iot.user.adapter.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calratro.iot.user.widget.toast.ToastHelper;

/**
 * Recycler adapter base with the same page counting, toast and progress dialog helpers as
 * PagingListAdapter.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseRecyclerAdapter2<T> {

    private int pageIndex;
    private int pageSize;

    private ProgressDialog progressDialog;

    public int firstPage() {
        return 1;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Pre-increments and returns the new index, so every call advances the counter.
     * getLoadMorePage and getNextPage do the same, so calling two of them for one request skips a
     * page.
     */
    public int nextPage() {
        return ++pageIndex;
    }

    public void resetPage() {
        pageIndex = firstPage();
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Rows covered by the pages up to the current one: with a page size of 50 at page 3 this is
     * 150.
     */
    public int getOffset() {
        return pageSize * pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    // Paging as in PagingListAdapter: a refresh reloads from the first page all rows loaded so
    // far, a load-more advances to the next page of getPageSize rows.
    public int getRefreshPage() { return firstPage(); }
    public int getFirstPage() { return firstPage(); }
    public int getRefreshPageSize() { return getOffset(); }
    public int getRefreshSize() { return getOffset(); }
    public int getLoadMorePage() { return nextPage(); }
    public int getNextPage() { return nextPage(); }
    public int getLoadMorePageSize() { return getPageSize(); }
    public int getPageNum() { return getPageIndex(); }

    public BaseRecyclerAdapter(Context context) {
        super(context);
        pageIndex = firstPage();
        pageSize = 50;
    }

    /**
     * Any exception from showing the toast is printed and swallowed, so callers never fail on it.
     */
    protected void showToast(String msg) {
        try {
            ToastHelper.show(getContext(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any dialog already showing so only one is on screen. The new dialog is
     * indeterminate, ignores touches outside it, and closes on Back only when canBack is true.
     */
    protected void createProgressDialog(String message, boolean canBack) {
        dismissProgress();
        progressDialog = ProgressDialog.show(getContext(), "", message, true, true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(canBack);
    }

    protected void showProgress(String message) {
        showProgress(message, true);
    }

    /**
     * A dialog that is already showing is reused, with its message and cancelability updated;
     * otherwise a new one is created, which includes the case after dismissProgress.
     */
    protected void showProgress(String message, boolean canBack) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(canBack);
        } else {
            createProgressDialog(message, canBack);
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
