/*
 * Lists plain strings, one per row of listitem_single_title_arrow, and uses a view holder kept in
 * the row's tag to set each title.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.user.R;

/**
 * @Description: 单一标题加箭头的适配器
 */

public class TitleArrowAdapter extends BaseListAdapter<String> {

    public TitleArrowAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        TitleArrowHolder holder = null;
        // A fresh row is inflated with no parent and its tvTitle view is cached; a recycled row
        // reuses that holder and skips the lookup.
        if (convertView == null) {
            holder = new TitleArrowHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_single_title_arrow, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (TitleArrowHolder) convertView.getTag();
        }
        holder.titleView.setText(item);
        return convertView;
    }

    static final class TitleArrowHolder {
        TextView titleView;
    }
}
