/*
 * RecyclerView adapter that shows a list of strings, one per row, each in the tvTitle view of
 * listitem_single_title. Item storage and getItem come from BaseRecyclerAdapter2. There is only
 * one row type, so viewType is ignored.
 */
package com.calratro.iot.user.activity.message.position.baidu.busroute;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.BaseRecyclerAdapter2;

public class SingleTitleAdapter extends BaseRecyclerAdapter2<String> {

    public SingleTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row layout parameters from the
        // RecyclerView while leaving it to the RecyclerView to attach the view.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.listitem_single_title, parent, false);
        return new SingleTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast always holds because onCreateViewHolder only returns SingleTitleHolder.
        SingleTitleHolder holder = (SingleTitleHolder) viewHolder;
        String title = getItem(position);
        holder.titleView.setText(title);
    }

    /**
     * Looks up the title view once when the holder is created, so each bind only sets the text.
     */
    class SingleTitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public SingleTitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
        }
    }
}
