// Stand-in for the partly shadowed popup of the popup library.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for the partly shadowed popup of the popup library, written from its callers in this
 * app: the content of getImplLayoutId() across the window's width just below the view it is
 * attached to, with the dimmed shadow only below that view.
 */
public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void createContent() {
        if (getImplLayoutId() == 0) {
            return;
        }
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        if (content.getBackground() == null) {
            content.setBackgroundColor(Color.WHITE);
        }
        content.setClickable(true);
        addView(content, params);
    }

    @Override
    public BasePopupView show() {
        super.show();
        int[] bounds = atViewBounds();
        if (bounds != null) {
            // Only the area below the anchor is covered, so the anchor stays visible and usable.
            setTranslationY(bounds[3]);
        }
        return this;
    }
}
