/*
 * Shows TransformerMeasureListVo items in a RecyclerView with one row type. Each row inflates
 * trans_former_measure_item, and a TransformerMeasureListHolder binds the item together with the
 * context.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.banner.TransformerMeasureListHolder;
import com.calratro.iot.user.adapter.base.BaseRecyclerAdapter;
import com.calratro.iot.user.vo.TransformerMeasureListVo;

public class TransformerMeasureListAdapter extends BaseRecyclerAdapter<TransformerMeasureListVo> {
    public TransformerMeasureListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.trans_former_measure_item, parent, false);
        return new TransformerMeasureListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransformerMeasureListHolder transformerMeasureListHolder = (TransformerMeasureListHolder) holder;
        transformerMeasureListHolder.bind(getItem(position), getContext());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
