// Stand-in for the centred popup of the popup library.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

/**
 * Stand-in for the centred popup of the popup library, written from its callers in this app: the
 * content of getImplLayoutId() in the middle of the window on a white card.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void createContent() {
        super.createContent();
        if (getChildCount() > 0 && getChildAt(0).getBackground() == null) {
            getChildAt(0).setBackgroundColor(Color.WHITE);
        }
    }
}
