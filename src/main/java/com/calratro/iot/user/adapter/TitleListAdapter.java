/*
 * Lists plain strings, one per row of listitem_single_title, and caches each row's title view in a
 * holder stored in the view's tag.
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
 * 单一标题适配器
 */

public class TitleListAdapter extends BaseListAdapter<String> {

    public TitleListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleListHolder holder;
        // A recycled row reuses its tagged holder; only a new row inflates the layout, with no
        // parent, and looks up tvTitle.
        if (convertView != null) {
            holder = (TitleListHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_single_title, null);
            holder = new TitleListHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        }
        String item = getItem(position);
        holder.titleView.setText(item);
        return convertView;
    }

    class TitleListHolder {
        TextView titleView;
    }
}
