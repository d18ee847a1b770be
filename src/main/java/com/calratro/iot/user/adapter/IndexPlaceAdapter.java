/*
 * Recycler adapter for places that can be filtered by device name. On its first run the filter
 * copies the shown list into a snapshot, items, and then publishes matches through setDatas, which
 * leaves the snapshot untouched. setData, addData and clear mirror their changes into the snapshot
 * once it exists. Every access to the snapshot holds the lock, because Filter runs
 * performFiltering on a worker thread while those methods run on the caller's thread.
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
import com.calratro.iot.user.adapter.banner.IndexPlaceHolder;
import com.calratro.iot.user.adapter.base.BaseRecyclerAdapter;
import com.calratro.iot.user.vo.IndexPlaceVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IndexPlaceAdapter extends BaseRecyclerAdapter<IndexPlaceVo> implements Filterable {
    /**
     * Created on first request and then reused, so all filtering goes through one instance and one
     * snapshot.
     */
    private IndexPlaceFilter filter;
    /**
     * 锁对象
     */
    private final Object lock = new Object();
    /**
     * 原始数据
     */
    private List<IndexPlaceVo> items;

    public IndexPlaceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.index_place_item, parent, false);
        return new IndexPlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexPlaceVo place = getItem(position);
        IndexPlaceHolder vh = (IndexPlaceHolder) holder;
        vh.bind(place, getContext());
    }

    @Override
    public void setData(List<IndexPlaceVo> datas) {
        // A refresh replaces the snapshot too, so filtering starts from the latest full list. The
        // filter publishes through setDatas, which leaves the snapshot alone.
        if (items != null) {
            synchronized (lock) {
                // The list is cleared and refilled in place rather than replaced, so the filter
                // keeps using the same object under the lock.
                items.clear();
                items.addAll(datas);
            }
        }
        super.setData(datas);
    }

    @Override
    public void addData(List<IndexPlaceVo> data) {
        // A loaded page is added to the snapshot too, so the next filter keeps its rows.
        if (items != null) {
            synchronized (lock) {
                items.addAll(data);
            }
        }
        super.addData(data);
    }

    @Override
    public void clear() {
        if (items != null) {
            synchronized (lock) {
                items.clear();
            }
        }
        super.clear();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new IndexPlaceFilter();
        }
        return filter;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single IndexPlaceHolder layout.
        return 0;
    }

    private class IndexPlaceFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // The first call captures whatever getDatas holds at that moment; data set after this
            // reaches it through setData, addData and clear.
            if (items == null) {
                synchronized (lock) {
                    items = new ArrayList<>(getDatas());
                }
            }
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    // The results get their own copy, so later changes to the snapshot do not
                    // alter rows already published.
                    ArrayList<IndexPlaceVo> list = new ArrayList<>(items);
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
            } else {
                // Matching is a case-insensitive substring test, not a prefix test. For example,
                // the query "Pump" becomes "pump" and matches the device name "Water PUMP 2".
                String prefixString = constraint.toString().toLowerCase(Locale.CHINA);
                final List<IndexPlaceVo> values;
                synchronized (lock) {
                    // The lock is held only while copying; the loop then runs on the copy without
                    // blocking setData or addData.
                    values = new ArrayList<>(items);
                }
                final int count = values.size();
                List<IndexPlaceVo> newValues = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    IndexPlaceVo value = values.get(i);
                    String showText = value.deviceName;
                    // Places with a blank device name never match a non-empty query.
                    if (StringUtils.isNotBlank(showText)) {
                        final String valueText = showText.toLowerCase(Locale.CHINA);
                        if (valueText.contains(prefixString)) {
                            newValues.add(value);
                        }
                    }
                }
                filterResults.values = newValues;
                filterResults.count = newValues.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both branches of performFiltering store an ArrayList, so the cast holds. This runs
            // on the UI thread.
            ArrayList<IndexPlaceVo> values = (ArrayList<IndexPlaceVo>) results.values;
            setDatas(values);
            notifyDataSetChanged();
        }
    }
}
