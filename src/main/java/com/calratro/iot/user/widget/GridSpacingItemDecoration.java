/*
 * RecyclerView decoration for grid layouts that spreads a fixed spacing across the columns so each
 * column gets the same total horizontal inset. getItemOffsets gets the column from the child's
 * layout position modulo the span count and sets the left and right insets from it. With
 * includeEdge, the outer edges, the first row's top and every bottom also get spacing; without it,
 * only the gaps between items do.
 */
package com.calratro.iot.user.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义的RecycleView的一个ItemDecoration，用于定义item项之间的间隔。
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Item项之间的间距
     */
    protected int spacing = 10;

    /**
     * 在第一列的左边保留一个间距
     */
    private boolean includeEdge = true;

    public GridSpacingItemDecoration(int spacing)
    {
        this.spacing = spacing;
    }

    public GridSpacingItemDecoration(int spacing, boolean includeEdge)
    {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // The cast is unchecked, so the RecyclerView must use a GridLayoutManager. The modulo
        // below also assumes each item takes one span.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int columnCount = layoutManager.getSpanCount();
        int position = parent.getChildLayoutPosition(view);
        // Example: span count 3 and position 7 give column 1.
        int column = position % columnCount;
        if(includeEdge)
        {
            // 实际spacing = spacing - column * spacing / columnCount + (column + 1) * spacing / columnCount
            // 例如columnCount=2, spacing = 10
            // column=0时, left = 10; right = 5
            // column=1时, left = 5; right = 10
            outRect.left = spacing - column * spacing / columnCount;
            // Integer division: with columnCount 3 and spacing 10, column 1 gets left 10 - 3 = 7
            // and right 20 / 3 = 6.
            outRect.right = (column + 1) * spacing / columnCount;

            // Only the first row (positions below columnCount) gets a top inset; later rows sit
            // below the bottom inset of the row above.
            if (position < columnCount)
            { // 顶部的item保留top间距
                outRect.top = spacing;
            }
            outRect.bottom = spacing; //间距
        }
        else
        {
            // 实际spacing = column * spacing / columnCount + spacing - (column + 1) * spacing / columnCount
            // 例如columnCount=2, spacing = 10
            // column=0时, left = 0; right = 5
            // column=1时, left = 5; right = 0
            outRect.left = column * spacing / columnCount;
            // Example: with columnCount 3 and spacing 10, column 0 gets left 0 and right 10 - 3 =
            // 7.
            outRect.right = spacing - (column + 1) * spacing / columnCount;
            // Here only rows after the first get a top inset, so no gap is left above the first
            // row.
            if (position >= columnCount)
            { // 非顶部的item保留top间距
                outRect.top = spacing;
            }
        }
    }
}
