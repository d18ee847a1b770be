package com.calratro.iot.user.widget.appmenu.drag;

/**
 * Told where a drag of the grid started and where the item was dropped.
 */
public interface DragCallback {
    /**
     * Positions are adapter positions.
     */
    void onDragStart(int startPosition);

    /**
     * The position the item holds after its last move.
     */
    void onDragEnd(int endPosition);
}
