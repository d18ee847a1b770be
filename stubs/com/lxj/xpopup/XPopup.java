// Stand-in for the popup entry point of the popup library.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for the popup entry point of the popup library, written from its callers in this app:
 * XPopup.get(context) starts a builder; b(title, items, listener) makes a centred list,
 * atView / asCustom attach and take a custom popup, and show() or a() shows it.
 */
public class XPopup extends b_2 {

    private XPopup(Context context) {
        super(context);
    }

    public static XPopup get(Context context) {
        return new XPopup(context);
    }

    public XPopup b(String title, String[] items, OnSelectListener listener) {
        setPopup(new CenterListPopupView(context, title, items, listener));
        return this;
    }

    public XPopup atView(View atView) {
        a(atView);
        return this;
    }

    public XPopup asCustom(BasePopupView popupView) {
        a(popupView);
        return this;
    }

    public BasePopupView show() {
        return a();
    }
}
