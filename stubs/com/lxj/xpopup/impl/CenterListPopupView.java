// Stand-in for the centred list popup of the popup library.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for the centred list popup of the popup library, written from its callers in this app:
 * an optional title over the items in the middle of the window; a tap on an item closes the popup
 * and tells the OnSelectListener its position and text.
 */
public class CenterListPopupView extends CenterPopupView {

    private final String title;
    private final String[] items;
    private final OnSelectListener listener;

    public CenterListPopupView(@NonNull Context context, String title, String[] items, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.items = items == null ? new String[0] : items;
        this.listener = listener;
    }

    @Override
    protected void createContent() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setClickable(true);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad);
            list.addView(titleView);
        }
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setTextColor(Color.rgb(51, 51, 51));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad * 3, pad, pad * 3, pad);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    f();
                    if (listener != null) {
                        listener.onSelect(position, items[position]);
                    }
                }
            });
            list.addView(item);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(list, params);
    }
}
