// Stand-in for the popup base view of the popup library.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.b_2;
import com.lxj.xpopup.enums.PopupStatus;

/**
 * Stand-in for the popup base view of the popup library, written from its callers in this app. A
 * popup is a full-window view laid over the activity's content: show() inflates its layout once
 * (getPopupLayoutId) and calls a() so that subclasses find their views, adds it to the window, and
 * plays d() (a fade in); a tap on the dimmed area or f() / dismiss() plays e() (a fade out), then
 * j() removes it and calls b(). c() is called once it is fully shown. The status is q.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupStatus q = PopupStatus.Dismiss;
    protected View atView;
    protected boolean hasShadowBg = true;
    private boolean created;
    private final Runnable afterDismiss = new Runnable() {
        @Override
        public void run() {
            j();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        // Only a tap outside the content closes the popup here. The back key is not handled,
        // unlike XPopup, which by default also closes a popup on back.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                f();
            }
        });
    }

    /** The layout of the whole popup; 0 when a subclass builds it in createContent. */
    protected int getPopupLayoutId() {
        return 0;
    }

    /** The layout of the content that center and attached popups place. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the content when there is no popup layout; by default the impl layout, centred. */
    protected void createContent() {
        if (getImplLayoutId() != 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = new LayoutParams(content.getLayoutParams());
            params.gravity = android.view.Gravity.CENTER;
            addView(content, params);
            content.setClickable(true);
        }
    }

    /** Called once after the content is inflated: subclasses find their views here. */
    protected void a() {
    }

    /** Called after the popup has gone. */
    protected void b() {
    }

    /** Called once the popup is fully shown. */
    protected void c() {
    }

    /** Plays the show animation. */
    public void d() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(getAnimationDuration()).start();
    }

    /** Plays the dismiss animation. */
    public void e() {
        animate().alpha(0f).setDuration(getAnimationDuration()).start();
    }

    public int getAnimationDuration() {
        return b_2.d();
    }

    public void setAtView(View atView) {
        this.atView = atView;
    }

    public void setHasShadowBg(boolean hasShadowBg) {
        this.hasShadowBg = hasShadowBg;
    }

    /** Shows the popup over the activity of its context. */
    public BasePopupView show() {
        if (q != PopupStatus.Dismiss) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return this;
        }
        if (!created) {
            if (getPopupLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getPopupLayoutId(), this, true);
            } else {
                createContent();
            }
            created = true;
            a();
        }
        setBackgroundColor(hasShadowBg ? Color.argb(110, 0, 0, 0) : Color.TRANSPARENT);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        q = PopupStatus.Showing;
        post(new Runnable() {
            @Override
            public void run() {
                d();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onShowTransitionEnd();
                    }
                }, getAnimationDuration());
            }
        });
        return this;
    }

    /** Ends the show: the popup is fully shown, c() is called; also called by subclasses whose show transition ends. */
    public void onShowTransitionEnd() {
        if (q == PopupStatus.Showing) {
            q = PopupStatus.Show;
            c();
        }
    }

    /** Plays the dismiss animation, then removes the popup. */
    public void f() {
        if (q == PopupStatus.Dismiss || q == PopupStatus.Dismissing) {
            return;
        }
        q = PopupStatus.Dismissing;
        e();
        removeCallbacks(afterDismiss);
        postDelayed(afterDismiss, getAnimationDuration());
    }

    public void dismiss() {
        f();
    }

    /** Removes the popup from the window and calls b(). */
    public void j() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        q = PopupStatus.Dismiss;
        b();
    }

    /** Where atView is in the window: {left, top, right, bottom}; null without one. */
    protected int[] atViewBounds() {
        if (atView == null) {
            return null;
        }
        int[] location = new int[2];
        atView.getLocationInWindow(location);
        return new int[]{location[0], location[1], location[0] + atView.getWidth(), location[1] + atView.getHeight()};
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
