/*
 * Recycler adapter for load monitoring devices that can be filtered by device name. On its first
 * run the filter copies the shown list into the snapshot, items, and then publishes matches
 * through setDatas, which leaves the snapshot intact. setData and clearData keep the snapshot in
 * step once it exists. The lock guards the snapshot between the caller's thread and the worker
 * thread Filter uses for performFiltering.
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
import com.calratro.iot.user.adapter.banner.LoadMonitorDeviceHolder;
import com.calratro.iot.user.adapter.base.BaseRecyclerAdapter;
import com.calratro.iot.user.vo.LoadMonitorDeviceVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoadMonitorAdapter extends BaseRecyclerAdapter<LoadMonitorDeviceVo> implements Filterable {
    /**
     * Built on first request and reused, so one snapshot serves every query.
     */
    private LoadMonitorFilter filter;
    /**
     * 锁对象
     */
    private final Object lock = new Object();
    /**
     * 原始数据
     */
    private List<LoadMonitorDeviceVo> items;
    public LoadMonitorAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.load_monitor_item, parent, false);
        return new LoadMonitorDeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadMonitorDeviceVo device = getItem(position);
        LoadMonitorDeviceHolder vh = (LoadMonitorDeviceHolder) holder;
        vh.bind(device, getContext());
    }

    @Override
    public void setData(List<LoadMonitorDeviceVo> datas) {
        // A refresh replaces the snapshot too, so filtering starts from the latest full list. The
        // filter publishes through setDatas, which leaves the snapshot alone.
        if (items != null) {
            synchronized (lock) {
                // The list is refilled in place, so the filter keeps locking and reading the same
                // object.
                items.clear();
                items.addAll(datas);
            }
        }
        super.setData(datas);
    }

    @Override
    public void clearData() {
        if (items != null) {
            synchronized (lock) {
                items.clear();
            }
        }
        super.clearData();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new LoadMonitorFilter();
        }
        return filter;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the single LoadMonitorDeviceHolder type.
        return 0;
    }

    private class LoadMonitorFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // The snapshot is taken only once; data set later reaches it through setData and
            // clearData.
            if (items == null) {
                synchronized (lock) {
                    items = new ArrayList<>(getDatas());
                }
            }
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    // An empty or null query restores a copy of the full snapshot.
                    ArrayList<LoadMonitorDeviceVo> list = new ArrayList<>(items);
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
            } else {
                // Case-insensitive substring match. For example, "ac" matches a device named "Main
                // AC Unit".
                String prefixString = constraint.toString().toLowerCase(Locale.CHINA);
                final List<LoadMonitorDeviceVo> values;
                synchronized (lock) {
                    // The copy is made under the lock, and the matching loop runs without holding
                    // it.
                    values = new ArrayList<>(items);
                }
                final int count = values.size();
                List<LoadMonitorDeviceVo> newValues = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    LoadMonitorDeviceVo value = values.get(i);
                    String showText = value.deviceName;
                    // A device with a blank name is excluded from every non-empty query.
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
            // performFiltering always stores an ArrayList, so this cast holds. This runs on the UI
            // thread.
            ArrayList<LoadMonitorDeviceVo> values = (ArrayList<LoadMonitorDeviceVo>) results.values;
            setDatas(values);
            notifyDataSetChanged();
        }
    }
}
