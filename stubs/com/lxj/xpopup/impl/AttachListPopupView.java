// Stand-in for the attached list popup of the popup library.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.b.f;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for the attached list popup of the popup library, written from its callers in this
 * app: the items in a list just below the view it is attached to; a tap on one closes the popup
 * and tells the listener its position and text.
 */
public class AttachListPopupView extends BasePopupView {

    private final String[] items;
    private final int[] iconIds;
    private final f listener;
    private LinearLayout list;

    public AttachListPopupView(@NonNull Context context, String[] items, int[] iconIds, f listener) {
        super(context);
        this.items = items == null ? new String[0] : items;
        this.iconIds = iconIds;
        this.listener = listener;
    }

    @Override
    protected void createContent() {
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setClickable(true);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setTextColor(Color.rgb(51, 51, 51));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            if (iconIds != null && i < iconIds.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                item.setCompoundDrawablePadding(pad);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    f();
                    if (listener != null) {
                        listener.a(position, items[position]);
                    }
                }
            });
            list.addView(item);
        }
        addView(list, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public BasePopupView show() {
        super.show();
        // This stub always places the list at the left edge and bottom of the attached view, with
        // no check of the space left below it. The library's attached popup opens upward instead
        // when there is too little room below.
        int[] bounds = atViewBounds();
        if (bounds != null && list != null) {
            LayoutParams params = (LayoutParams) list.getLayoutParams();
            params.leftMargin = bounds[0];
            params.topMargin = bounds[3];
            params.gravity = Gravity.TOP | Gravity.START;
            list.setLayoutParams(params);
        } else if (list != null) {
            ((LayoutParams) list.getLayoutParams()).gravity = Gravity.CENTER;
        }
        return this;
    }
}
