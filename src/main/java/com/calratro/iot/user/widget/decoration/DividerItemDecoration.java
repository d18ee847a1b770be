/*
 * Leaves a gap after each item of a RecyclerView and fills it with a solid rectangle in one
 * colour. The gap goes below each row in vertical mode and to the right of each column in
 * horizontal mode. hasDivider decides for each child whether it gets a gap, and getItemOffsets and
 * onDraw both use it, so the reserved space and the drawn strip agree. Without drawLast the last
 * adapter item gets neither.
 */
package com.calratro.iot.user.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the given size and colour between the rows (vertical) or columns (horizontal) of a
 * RecyclerView; with drawLast it also follows the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerSize;
    private final boolean drawLast;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context, int orientation, int dividerSize) {
        this(context, orientation, dividerSize, Color.parseColor("#E4E7ED"), false);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor, boolean drawLast) {
        // Any value other than horizontal is treated as vertical.
        this.orientation = orientation == LinearLayoutManager.HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
        // A negative size is treated as 0, which reserves no space and, in onDraw, skips drawing.
        this.dividerSize = Math.max(0, dividerSize);
        this.drawLast = drawLast;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position, such as one being removed, gets no divider.
        if (position == RecyclerView.NO_POSITION) return false;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // For example, with 5 items, positions 0 to 3 get a divider, and position 4 gets one only
        // with drawLast. Without an adapter the count is 0, so only drawLast gives a divider.
        return drawLast || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn when the strip would be empty or fully transparent, though the space is
        // still reserved.
        if (dividerSize == 0 || paint.getAlpha() == 0) return;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts below the child's bottom margin and spans the list's width
                // inside its left and right padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
