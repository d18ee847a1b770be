/*
 * Shows a toast-like view by adding it straight to the WindowManager and removing it after a
 * delay. Subclasses supply the view through createView, which the constructor calls by way of
 * initLayoutParams. show and setPosition go through showView, which attaches the view or refreshes
 * it. Each call reschedules hideTask, which removes the view and clears attachedView so the next
 * show adds it again.
 */
package com.calratro.iot.user.widget.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class BaseToast implements IToast {

    protected WindowManager windowManager;
    protected Handler handler;
    protected WindowManager.LayoutParams layoutParams;
    /**
     * -1 means unset, and showView then uses LENGTH_SHORT, 2000 ms.
     */
    protected int duration = -1;
    protected Context context;
    private View contentView;
    private View attachedView;
    private final Object lock = new Object();
    /**
     * One task per toast, so removeCallbacks cancels exactly the pending hide.
     */
    private Runnable hideTask = new DismissTask(this);

    public BaseToast(Context context) {
        this.context = context.getApplicationContext();
        // The Handler binds to the constructing thread's Looper, so construction must happen on a
        // thread that has one, and hides run there.
        handler = new Handler();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        initLayoutParams();
    }

    protected void initLayoutParams() {
        // Runs inside the base constructor, before subclass field initializers, so fields that
        // createView sets must have no initializer that would overwrite them.
        contentView = createView();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Not touchable and not focusable, so taps and input pass to the window beneath; the
        // screen stays on while the toast shows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
    }

    protected abstract View createView();

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setPosition(int gravity, int xOffset, int yOffset, int animations) {
        layoutParams.gravity = gravity;
        layoutParams.windowAnimations = animations;
        layoutParams.x = xOffset;
        layoutParams.y = yOffset;
        showView();
    }

    @Override
    public void show() {
        synchronized (lock) {
            showView();
        }
    }

    @Override
    public void setTextRes(int resId) {
        setText(context.getResources().getString(resId));
    }

    private void showView() {
        try {
            // A repeat show while visible cancels the pending hide and relayouts, so the timer
            // restarts: shows at 0 ms and 1500 ms with the default duration hide at 3500 ms.
            if (attachedView == null) {
                attachedView = contentView;
                windowManager.addView(attachedView, layoutParams);
            } else {
                handler.removeCallbacks(hideTask);
                attachedView.requestLayout();
            }
            handler.postDelayed(hideTask, duration == -1 ? LENGTH_SHORT : duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the view only if it is still attached, then clears attachedView in either case.
     */
    final void hideView() {
        if (attachedView != null) {
            // KITKAT introduced View.isAttachedToWindow; older releases use the ViewCompat
            // equivalent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (attachedView.isAttachedToWindow()) {
                    windowManager.removeView(attachedView);
                }
            } else {
                if (ViewCompat.isAttachedToWindow(attachedView)) {
                    windowManager.removeView(attachedView);
                }
            }
            attachedView = null;
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5, which truncates to 28
     * px.
     */
    protected int dp2px(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
