/*
 * A GridView that places header views above the adapter's items. When headers exist, setAdapter
 * wraps the caller's adapter in HeaderAdapter, which adds a full row of cells for each header
 * ahead of the items. The first cell of that row holds the header in a FullWidthLayout stretched
 * to the grid's width, and the remaining cells are invisible SpacerViews as tall as that header.
 * Item positions are shifted by headers times columns. onLayout re-counts the rows once the real
 * column count is known.
 */
package com.calratro.iot.user.widget.hfgridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views above the items, each spanning the whole width (a header takes a
 * full row; the other cells of that row stay empty). Header cells are not clickable, and
 * getItemAtPosition returns null for them.
 */
public class HeaderFooterGridView extends GridView {

    /**
     * The headers, in display order.
     */
    private final List<View> headers = new ArrayList<>();
    /**
     * The adapter as the caller passed it, kept so the grid can be wrapped again when a header is
     * added.
     */
    private ListAdapter originalAdapter;

    public HeaderFooterGridView(Context context) {
        super(context);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // Setting the adapter again wraps it anew, so the new header gets its own row. A header
        // added before any adapter is picked up when setAdapter is first called.
        if (originalAdapter != null) {
            setAdapter(originalAdapter);
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        originalAdapter = adapter;
        // With no headers, or a null adapter, the caller's adapter is used without a wrapper.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    private int columns() {
        int n = getNumColumns();
        // Before layout the column count may not be known yet; any non-positive count is treated
        // as 1.
        return n > 0 ? n : 1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // For example, with 2 headers, header rows take 2 cells at 1 column but 6 cells at 3
        // columns, so item positions move and the adapter must notify.
        ListAdapter adapter = getAdapter();
        // the number of columns is known only now; rebuild the rows if it differs
        if (adapter instanceof HeaderAdapter && ((HeaderAdapter) adapter).columns != columns()) {
            ((HeaderAdapter) adapter).columns = columns();
            ((HeaderAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Holds a header at the full width of the grid.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            HeaderFooterGridView grid = HeaderFooterGridView.this;
            // Uses the grid's measured width, then its laid-out width, and falls back to the
            // offered width when neither is known yet.
            int gridWidth = grid.getMeasuredWidth() > 0 ? grid.getMeasuredWidth() : grid.getWidth();
            int width = gridWidth > 0 ? gridWidth - grid.getPaddingLeft() - grid.getPaddingRight()
                    : MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * An empty cell as high as the header of its row.
     */
    private class SpacerView extends View {
        View header;

        SpacerView(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the measured height of the holder around its header, so the spacers match the
            // header row's height. A header not yet placed in a holder gives height 0.
            int height = header != null && header.getParent() != null ? ((View) header.getParent()).getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        final ListAdapter adapter;
        /**
         * Taken at construction and updated by onLayout when the grid's column count differs.
         */
        int columns = columns();

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Passes the wrapped adapter's change and invalidation events on to the grid.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // Each header takes one full row of cells.
            return headers.size() * columns;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false because header cells are disabled, while item cells follow the wrapped
            // adapter.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && adapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // Two types are added after the wrapped adapter's types, so the spacer type cannot
            // collide with an item type.
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCells()) {
                // The header holder is given IGNORE_ITEM_VIEW_TYPE so the grid never recycles it
                // for another cell, while spacers are recycled among themselves.
                return position % columns == 0 ? IGNORE_ITEM_VIEW_TYPE : adapter.getViewTypeCount() + 1;
            }
            return adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            // Integer division maps a cell to its header row. For example, with 3 columns, cells 3
            // to 5 belong to header 1.
            View header = headers.get(position / columns);
            if (position % columns == 0) {
                ViewGroup oldParent = (ViewGroup) header.getParent();
                // A header already in its holder returns that same holder, so the header is never
                // added to a second parent.
                if (oldParent instanceof FullWidthLayout) {
                    return oldParent;
                }
                // A header held by some other parent is detached first, since a view can have only
                // one parent.
                if (oldParent != null) oldParent.removeView(header);
                FullWidthLayout holder = new FullWidthLayout(parent.getContext());
                holder.addView(header);
                return holder;
            }
            // Spacers are reused when possible and pointed at their row's header, so they measure
            // to its height.
            SpacerView spacer = convertView instanceof SpacerView ? (SpacerView) convertView : new SpacerView(parent.getContext());
            spacer.header = header;
            return spacer;
        }
    }
}
