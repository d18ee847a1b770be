/*
 * Reorderable grid where a drag starts only through startDrag, which snapshots the touched cell
 * into a bitmap, has the adapter hide the real cell and reports the start. While dragging, the
 * grid intercepts every touch: each move shifts the floating bitmap with the finger and, over
 * another cell, asks the adapter to move the item there. Release or cancel makes one last move,
 * then stopDrag unhides the item, frees the bitmap and reports the final position. The finger
 * offset comes from the latest ACTION_DOWN, so startDrag works from the point of the current
 * press.
 */
package com.calratro.iot.user.widget.appmenu.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Grid whose items can be reordered by dragging: after startDrag(position) (usually from a long
 * click) the item follows the finger, and each time it passes over another cell the adapter moves
 * it there. The grid takes the height of all its rows, for use inside DragForScrollView.
 */
public class DragGridView extends GridView {

    /**
     * The adapter of a DragGridView moves its items and hides the one being dragged.
     */
    public interface DragAdapter {
        /**
         * Called on each cell change with the dragged item's current and new positions.
         */
        void reorderItems(int fromPosition, int toPosition);

        /**
         * Called with the dragged item's position, and with INVALID_POSITION when the drag ends.
         */
        void setHideItem(int position);
    }

    private DragCallback dragCallback;
    private boolean dragging;
    /**
     * Adapter position of the dragged item, updated on each reorder; INVALID_POSITION when no drag
     * is on.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;
    private Bitmap dragBitmap;
    private float dragX, dragY;
    /**
     * Finger position minus the cell's top-left at drag start, so the bitmap keeps the same spot
     * under the finger.
     */
    private float touchOffsetX, touchOffsetY;
    /**
     * Point of the last ACTION_DOWN in grid coordinates; startDrag reads it.
     */
    private float lastTouchX, lastTouchY;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean expandHeight = true;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Whether the grid takes the height of all its rows (the default) or scrolls within its own.
     */
    public void setExpandHeight(boolean expandHeight) {
        this.expandHeight = expandHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!expandHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Starts dragging the item at this position from where the finger last touched the grid.
     */
    public void startDrag(int position) {
        ListAdapter adapter = getAdapter();
        // No drag unless the adapter can reorder and the position is an item.
        if (!(adapter instanceof DragAdapter) || position < 0 || position >= adapter.getCount()) return;
        // Adapter position to child index; null when that item is not laid out, and then no drag
        // starts.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null) return;
        dragging = true;
        dragPosition = position;
        touchOffsetX = lastTouchX - child.getLeft();
        touchOffsetY = lastTouchY - child.getTop();
        dragX = child.getLeft();
        dragY = child.getTop();
        // A cell with zero width or height gets no bitmap; the drag then goes on without a
        // floating image.
        if (child.getWidth() > 0 && child.getHeight() > 0) {
            dragBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
            child.draw(new Canvas(dragBitmap));
        }
        // 200 of 255, about 78 % opacity, for the floating copy.
        bitmapPaint.setAlpha(200);
        ((DragAdapter) adapter).setHideItem(position);
        if (dragCallback != null) dragCallback.onDragStart(position);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before the event reaches any child, so the press point is known when startDrag
        // runs later in the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
            lastTouchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once dragging, every event goes to this grid's onTouchEvent instead of the cells.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // One last move to the release point, so a drop over a new cell still reorders
                // before the drag ends.
                dragTo(ev.getX(), ev.getY());
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void dragTo(float x, float y) {
        dragX = x - touchOffsetX;
        dragY = y - touchOffsetY;
        // The finger point, not the bitmap corner, picks the target, so it is the cell under the
        // finger.
        int target = pointToPosition((int) x, (int) y);
        // Dragging item 2 over cell 5 calls reorderItems(2, 5) and then tracks and hides the item
        // at 5; moving back over cell 4 gives reorderItems(5, 4).
        if (target != AdapterView.INVALID_POSITION && target != dragPosition) {
            ((DragAdapter) getAdapter()).reorderItems(dragPosition, target);
            dragPosition = target;
            ((DragAdapter) getAdapter()).setHideItem(target);
        }
        invalidate();
    }

    private void stopDrag() {
        dragging = false;
        // Kept before resetting, so onDragEnd gets the last position the item was moved to.
        int end = dragPosition;
        dragPosition = AdapterView.INVALID_POSITION;
        if (getAdapter() instanceof DragAdapter) {
            ((DragAdapter) getAdapter()).setHideItem(AdapterView.INVALID_POSITION);
        }
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        if (dragCallback != null) dragCallback.onDragEnd(end);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bitmap is drawn after the children so it floats over them.
        super.dispatchDraw(canvas);
        if (dragging && dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, dragX, dragY, bitmapPaint);
        }
    }
}
