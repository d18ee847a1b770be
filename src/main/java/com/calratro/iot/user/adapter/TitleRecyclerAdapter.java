/*
 * Shows plain strings in a RecyclerView, one listitem_single_title row per item.
 * onCreateViewHolder builds the row and its holder once, and onBindViewHolder sets the item's text
 * each time a row is reused for another position.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.BaseRecyclerAdapter2;

/**
 * 单一标题适配器
 */

public class TitleRecyclerAdapter extends BaseRecyclerAdapter2<String> {

    public TitleRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating against the parent with attachToRoot false gives the root the parent's layout
        // params, while RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_single_title, parent, false);
        return new TitleRecyclerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TitleRecyclerHolder holder = (TitleRecyclerHolder) viewHolder;
        String item = getItem(i);
        holder.titleView.setText(item);
    }

    class TitleRecyclerHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public TitleRecyclerHolder(View itemView) {
            super(itemView);
            // tvTitle is looked up once per holder, so binding only has to set text.
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}
