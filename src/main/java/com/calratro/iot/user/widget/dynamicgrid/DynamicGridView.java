package com.calratro.iot.user.widget.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.calratro.iot.user.widget.appmenu.drag.DragCallback;
import com.calratro.iot.user.widget.appmenu.drag.DragGridView;

/**
 * Grid with an edit mode: startEditMode(position) picks that item up so it can be dragged to
 * another cell; the drop is reported to the OnDropListener. Cells may wobble while editing.
 */
public class DynamicGridView extends DragGridView {

    public interface OnDropListener {
        void onActionDrop();
    }

    private OnDropListener onDropListener;
    private boolean editMode;
    private boolean wobbleInEditMode = true;

    public DynamicGridView(Context context) {
        this(context, null);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // a plain grid: it scrolls itself within the height it is given
        setExpandHeight(false);
        setDragCallback(new DragCallback() {
            @Override
            public void onDragStart(int startPosition) {
            }

            @Override
            public void onDragEnd(int endPosition) {
                // Every drag end counts as a drop, whatever endPosition is; the listener is not
                // told which cells moved.
                if (onDropListener != null) onDropListener.onActionDrop();
            }
        });
    }

    public void setOnDropListener(OnDropListener onDropListener) {
        this.onDropListener = onDropListener;
    }

    public void setWobbleInEditMode(boolean wobbleInEditMode) {
        this.wobbleInEditMode = wobbleInEditMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only the cells laid out at this moment get the wobble; cells created later by scrolling do
     * not.
     */
    public void startEditMode() {
        editMode = true;
        if (wobbleInEditMode) startWobble();
    }

    /**
     * Enters edit mode and picks up the item at this position.
     */
    public void startEditMode(int position) {
        // Edit mode (and the wobble) starts first, then the item at this position is picked up.
        startEditMode();
        startDrag(position);
    }

    public void stopEditMode() {
        editMode = false;
        // Clears any animation on the children, not only the wobble, and does so even when
        // wobbling was off.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    private void startWobble() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Swings from -2 to 2 degrees about the cell's centre, 120 ms each way, reversing
            // forever: one full back-and-forth takes 240 ms.
            RotateAnimation wobble = new RotateAnimation(-2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            wobble.setDuration(120);
            wobble.setRepeatMode(Animation.REVERSE);
            wobble.setRepeatCount(Animation.INFINITE);
            child.startAnimation(wobble);
        }
    }
}
