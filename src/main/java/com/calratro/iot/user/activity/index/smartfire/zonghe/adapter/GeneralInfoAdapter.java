/*
 * Shows summary JSON objects in a RecyclerView and picks one of three row layouts for each item
 * from the keys it contains. getItemViewType maps the key set to 1, 2 or 3. onCreateViewHolder
 * inflates the layout and holder that match that number. onBindViewHolder passes the item and the
 * context to the holder's bind, which reads the counts itself.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.holder.ProcessedInfoHolder;
import com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.holder.ProcessingInfoHolder;
import com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.holder.UntreatedInfoHolder;
import com.calratro.iot.user.adapter.base.BaseRecyclerAdapter;
import com.calratro.iot.user.adapter.banner.BaseViewHolder2;

public class GeneralInfoAdapter extends BaseRecyclerAdapter<JSONObject> {
    public GeneralInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // These case values must match what getItemViewType returns. Any other view type makes
        // this method return null.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.listitem_general_info_untreated, parent, false);
                return new UntreatedInfoHolder(view);
            case 2:
                view = inflater.inflate(R.layout.listitem_general_info_processing, parent, false);
                return new ProcessingInfoHolder(view);
            case 3:
                view = inflater.inflate(R.layout.listitem_general_info_processed, parent, false);
                return new ProcessedInfoHolder(view);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        JSONObject item = getItem(position);
        // The checks run in order, so an object with all three processing keys is type 2 even if
        // it also has the processed keys. An object that matches neither set, including one with
        // only some of the keys, falls back to type 1, the untreated layout. For example, an
        // object with processed, repaired and resolved but no misinfo is type 1.
        if (item.containsKey("historyProcessing") && item.containsKey("todayProcessing") && item.containsKey("processing")) {
            return 2;
        } else if (item.containsKey("processed") && item.containsKey("repaired") && item.containsKey("resolved") && item.containsKey("misinfo")) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * The cast holds because each of the three holders built in onCreateViewHolder extends
     * BaseViewHolder2<JSONObject>.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder2<JSONObject>) holder).bind(getItem(position), getContext());
    }
}
