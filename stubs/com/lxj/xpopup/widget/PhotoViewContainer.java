// Stand-in for the photo container of the popup library's image viewer.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lxj.xpopup.b.d;

/**
 * Stand-in for the photo container of the popup library's image viewer, written from its callers
 * in this app: holds the pager on its background colour a; dragging the photo down moves it and
 * tells the drag listener (d) how far, and letting go past a fifth of the height closes the viewer
 * (d.g()), else the photo springs back. b is true while the viewer is animating, when drags are
 * ignored.
 */
public class PhotoViewContainer extends FrameLayout {

    public int a = Color.BLACK;
    public boolean b;
    private d dragChangeListener;
    private float downY;
    private float downX;
    private boolean dragging;
    private final int touchSlop;

    public PhotoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragChangeListener(d listener) {
        this.dragChangeListener = listener;
    }

    private View dragTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (b) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = dragTarget();
        if (!dragging || target == null) {
            return super.onTouchEvent(ev);
        }
        float dy = Math.max(0f, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(dy);
                float fraction = Math.min(1f, dy / Math.max(1, getHeight()));
                float scale = 1f - fraction * 0.2f;
                target.setScaleX(scale);
                target.setScaleY(scale);
                if (dragChangeListener != null) {
                    dragChangeListener.a((int) dy, scale, fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dy > getHeight() / 5f && dragChangeListener != null) {
                    dragChangeListener.g();
                } else {
                    target.animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(200).start();
                    if (dragChangeListener != null) {
                        dragChangeListener.a(0, 1f, 0f);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
