/*
 * Lists devices by name and narrows them by a typed query. A full copy of the rows is taken on the
 * first filter run and then kept current by the clearDatas, clearAndAppendData and appendDatas
 * overrides under a shared lock. The filter matches the query against that copy on its worker
 * thread and publishes the matches as the shown rows on the UI thread. Clearing the query restores
 * every row from the copy.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.FireFightingDeviceVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FireFightingDeviceAdapter extends PagingListAdapter<FireFightingDeviceVO> implements Filterable {
    /**
     * Kept in each row view's tag so recycled rows skip the view lookups.
     */
    class TitleHolder {
        TextView titleView;
    }

    public FireFightingDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TitleHolder holder;
        if (convertView != null) {
            holder = (TitleHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so layout_ attributes on the row's root element are not
            // applied.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_single_title, null);
            holder = new TitleHolder();
            holder.titleView = convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        }
        FireFightingDeviceVO planVO = getItem(position);
        holder.titleView.setText(planVO.getName());
        return convertView;
    }

    /**
     * The snapshot stays null until the first filter run; until then, the data-replacing and
     * data-appending methods skip it.
     */
    private DeviceFilter filter;
    /**
     * Full list of rows that filtering searches; filter results never write to it, because
     * clearAndAppendDataNotNotify is not overridden.
     */
    private List<FireFightingDeviceVO> originalDatas;
    /**
     * Guards originalDatas between UI-thread calls and the filter's worker thread.
     */
    private final Object lock = new Object();

    @Override
    public void clearDatas() {
        // Emptying the snapshot as well keeps a later empty query from bringing the cleared rows
        // back.
        if (originalDatas != null) {
            synchronized (lock) {
                originalDatas.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<FireFightingDeviceVO> datas) {
        // The snapshot is updated only after a filter has created it, so filtering always starts
        // from the latest full list; the new rows reach it through appendDatas, which
        // clearAndAppendData calls.
        if (originalDatas != null) {
            synchronized (lock) {
                originalDatas.clear();
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public void appendDatas(List<FireFightingDeviceVO> datas) {
        // A loaded page is added to the snapshot too, so the next filter keeps its rows.
        if (originalDatas != null && datas != null) {
            synchronized (lock) {
                originalDatas.addAll(datas);
            }
        }
        super.appendDatas(datas);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DeviceFilter();
        }
        return filter;
    }


    private class DeviceFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Only the first run sets the snapshot, so a run made while pages are still loading
            // captures only the pages loaded so far; later pages join through appendDatas.
            if (originalDatas == null) {
                synchronized (lock) {
                    originalDatas = new ArrayList<>(getDatas());
                }
            }
            // A null or empty query yields a new copy of the whole snapshot, so the published list
            // is never the same object the overrides change.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    ArrayList<FireFightingDeviceVO> tmpList = new ArrayList<>(originalDatas);
                    results.values = tmpList;
                    results.count = tmpList.size();
                }
            } else {
                String prefixString = constraint.toString().toLowerCase(Locale.CHINA);
                // This loop reads a copy of the snapshot taken under the lock, so a replacement of
                // the data during filtering does not change it.
                final List<FireFightingDeviceVO> values;
                synchronized (lock) {
                    values = new ArrayList<>(originalDatas);
                }
                final int count = values.size();
                final ArrayList<FireFightingDeviceVO> newValues = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    final FireFightingDeviceVO value = values.get(i);
                    final String depName = value.getDepName();
                    final String pinyin = value.getPinyin();
                    final String shortPinyin = value.getShortPinyin();
                    // Each row is kept at most once, when the lowercased query occurs anywhere in
                    // its department name, pinyin or short pinyin, checked in that order; for
                    // example, "ab" matches a pinyin "Zabc".
                    if (StringUtils.isNotBlank(depName) && depName.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    } else if (StringUtils.isNotBlank(pinyin) && pinyin.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    } else if (StringUtils.isNotBlank(shortPinyin) && shortPinyin.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<FireFightingDeviceVO> list = (ArrayList<FireFightingDeviceVO>) results.values;
            // Shown rows are replaced without an immediate notify; a non-empty result signals a
            // change and an empty one invalidates the list.
            clearAndAppendDataNotNotify(list);
            if (results.count > 0) {
                FireFightingDeviceAdapter.this.notifyDataSetChanged();
            } else {
                FireFightingDeviceAdapter.this.notifyDataSetInvalidated();
            }
        }
    }
}
