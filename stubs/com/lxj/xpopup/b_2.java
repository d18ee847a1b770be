// Stand-in for the popup builder of the popup library (under the short name the app uses).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;

/**
 * Stand-in for the popup builder of the popup library under the short name the callers in this
 * app use: b_2.a(context) starts a builder; e(false) drops the dimmed background, a(view) attaches
 * the popup to a view, a(items, icons, listener) makes an attached list, a(popup) takes a custom
 * popup, and a() shows it. b_2.d() is the animation time in milliseconds.
 */
public class b_2 {

    private static final int ANIMATION_DURATION = 360;

    protected final Context context;
    private View atView;
    private boolean hasShadowBg = true;
    private BasePopupView popup;

    protected b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public static int d() {
        return ANIMATION_DURATION;
    }

    public b_2 e(boolean hasShadowBg) {
        this.hasShadowBg = hasShadowBg;
        return this;
    }

    public b_2 a(View atView) {
        this.atView = atView;
        return this;
    }

    public b_2 a(String[] items, int[] iconIds, com.lxj.xpopup.b.f listener) {
        this.popup = new AttachListPopupView(context, items, iconIds, listener);
        return this;
    }

    /** The same attached list, for a listener of the library's named interface. */
    public b_2 a(String[] items, int[] iconIds, com.lxj.xpopup.interfaces.OnSelectListener listener) {
        return a(items, iconIds, (com.lxj.xpopup.b.f) listener::onSelect);
    }

    public b_2 a(BasePopupView popupView) {
        this.popup = popupView;
        return this;
    }

    protected void setPopup(BasePopupView popupView) {
        this.popup = popupView;
    }

    /** Shows the popup built so far. */
    public BasePopupView a() {
        if (popup == null) {
            return null;
        }
        popup.setAtView(atView);
        popup.setHasShadowBg(hasShadowBg);
        return popup.show();
    }
}
