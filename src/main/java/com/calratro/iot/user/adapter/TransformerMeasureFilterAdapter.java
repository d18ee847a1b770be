/*
 * Shows TransformerMeasureVo items in a RecyclerView, each bound by a TransformerMeasureHolder,
 * and filters them by a case-insensitive substring of their name. The first filter run copies the
 * base adapter's current items into allItems and works from that copy afterwards. Each result
 * replaces the displayed items and the whole list is refreshed.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.banner.TransformerMeasureHolder;
import com.calratro.iot.user.adapter.base.BaseRecyclerAdapter;
import com.calratro.iot.user.vo.TransformerMeasureVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransformerMeasureFilterAdapter extends BaseRecyclerAdapter<TransformerMeasureVo> implements Filterable {
    /**
     * Guards creating and copying allItems; matching runs off the UI thread.
     */
    private final Object lock = new Object();

    /**
     * Master copy, filled only by the first filter run and not rewritten anywhere in this class,
     * so items added to the base adapter after that run are not searched.
     */
    private List<TransformerMeasureVo> allItems;
    private TransformerMeasureFilter filter;

    public TransformerMeasureFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.transformer_measure_list_item, viewGroup, false);
        return new TransformerMeasureHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TransformerMeasureHolder holder = (TransformerMeasureHolder) viewHolder;
        holder.bind(getItem(i), getContext());
    }

    @Override
    public Filter getFilter() {
        // Created on the first call and reused for every later getFilter call.
        if (null == filter) {
            filter = new TransformerMeasureFilter();
        }
        return filter;
    }


    private class TransformerMeasureFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (null == allItems) {
                synchronized (lock) {
                    allItems = new ArrayList<TransformerMeasureVo>(getDatas());
                }
            }
            // A null or empty constraint restores the full list as a fresh copy rather than
            // allItems itself.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    ArrayList<TransformerMeasureVo> list = new ArrayList<TransformerMeasureVo>(allItems);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Example: 'TR' becomes 'tr' and keeps an item named 'Tr-02'; an item with a blank
                // name never matches.
                String constraintStr = constraint.toString().toLowerCase(Locale.CHINA);
                List<TransformerMeasureVo> list = allItems;
                int count = list.size();
                List<TransformerMeasureVo> newList = new ArrayList<TransformerMeasureVo>(count);
                TransformerMeasureVo deviceVO;
                for (int i = 0; i < count; i++) {
                    deviceVO = list.get(i);
                    String nameValue = deviceVO.name;
                    if (StringUtils.isNotBlank(nameValue) && nameValue.toLowerCase(Locale.CHINA).contains(constraintStr)) {
                        // 按名称查询
                        newList.add(deviceVO);
                    }
                }
                results.values = newList;
                results.count = newList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Items are replaced without a notify from the base adapter, then notifyDataSetChanged
            // runs once, also for an empty result.
            ArrayList<TransformerMeasureVo> list = (ArrayList<TransformerMeasureVo>) results.values;
            replaceItemsWithoutNotify(list);
            notifyDataSetChanged();
        }
    }
}
