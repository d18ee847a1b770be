/*
 * Shows devices under alphabetical headers and narrows them by a typed query. getView asks
 * getSectionForPosition for a row's section, which is the char code of its sort key's first
 * letter. It shows that letter as a header only when getPositionForSection maps the section back
 * to the same row, so only the first row with each letter gets one. Filtering searches a full copy
 * of the rows that is created lazily and kept current by the clear overrides under a lock; matches
 * are computed on the filter's worker thread, then shown on the UI thread and passed to an
 * optional listener.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.adapter.callback.FireFightingDeviceCallback;
import com.calratro.iot.user.vo.FireFightingDeviceVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CatalogAdapter extends PagingListAdapter<FireFightingDeviceVO> implements Filterable, SectionIndexer {

    class CatalogHolder {
        TextView titleView;
        TextView catalogView;
    }

    public CatalogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CatalogHolder holder;
        if (convertView != null) {
            holder = (CatalogHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_catalog_title, null);
            holder = new CatalogHolder();
            holder.titleView = convertView.findViewById(R.id.tvTitle);
            holder.catalogView = convertView.findViewById(R.id.tvCatalog);
            convertView.setTag(holder);
        }
        FireFightingDeviceVO planVO = getItem(position);
        // Example with sort keys "apple", "avocado", "banana": row 0 has section 65 ('A'), whose
        // first row is 0, so it shows "A"; row 1 also maps to row 0 and hides its header; row 2
        // starts 'B' and shows "B". A blank key gives section 0, and the scan below skips blank
        // keys, so such a row never shows a header and never reaches the substring call.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(planVO.getSortKey().substring(0, 1).toUpperCase(Locale.CHINA));
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }
        holder.titleView.setText(planVO.getName());
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The key is uppercased with the default locale and its first char returned as a code; the
        // result is -1 for an empty list and 0 for a null item or a blank key.
        if (getCount() == 0) {
            return -1;
        }
        FireFightingDeviceVO info = getItem(position);
        if (info == null || StringUtils.isBlank(info.getSortKey())) {
            return 0;
        } else {
            return info.getSortKey().toUpperCase().charAt(0);
        }
    }

    @Override
    public int getPositionForSection(int section) {
        int count = getCount();
        if (count == 0) {
            return -1;
        }
        // The scan runs from the top, so the first row with the letter wins; a letter's rows sit
        // under one header only when the list is sorted by sort key.
        for (int i = 0; i < count; i++) {
            FireFightingDeviceVO info = getItem(i);
            if (info != null && StringUtils.isNotBlank(info.getSortKey()) && info.getSortKey().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private CatalogFilter filter;
    /**
     * Full, unfiltered rows; null until the first filter run, so before then the clear overrides
     * change only the base list.
     */
    private List<FireFightingDeviceVO> originalDatas;
    /**
     * Guards originalDatas, which both UI-thread calls and the filter's worker thread use.
     */
    private final Object lock = new Object();
    private FireFightingDeviceCallback filterListener;

    @Override
    public void clearDatas() {
        if (originalDatas != null) {
            synchronized (lock) {
                originalDatas.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<FireFightingDeviceVO> datas) {
        // Once the snapshot exists it is replaced by the new full list, so later queries search
        // the new data.
        if (originalDatas != null) {
            synchronized (lock) {
                originalDatas.clear();
                originalDatas.addAll(datas);
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CatalogFilter();
        }
        return filter;
    }

    public void setFilterListener(FireFightingDeviceCallback filterListener) {
        this.filterListener = filterListener;
    }

    private class CatalogFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (originalDatas == null) {
                synchronized (lock) {
                    originalDatas = new ArrayList<>(getDatas());
                }
            }
            // A null or empty query returns a fresh copy of every row, which undoes an earlier
            // filter.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    ArrayList<FireFightingDeviceVO> tmpList = new ArrayList<>(originalDatas);
                    results.values = tmpList;
                    results.count = tmpList.size();
                }
            } else {
                String prefixString = constraint.toString().toLowerCase(Locale.CHINA);
                final List<FireFightingDeviceVO> values;
                synchronized (lock) {
                    // The list is copied under the lock and scanned outside it, so the clear
                    // overrides are not held up by the loop.
                    values = new ArrayList<>(originalDatas);
                }
                final int count = values.size();
                final ArrayList<FireFightingDeviceVO> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final FireFightingDeviceVO value = values.get(i);
                    final String depName = value.getDepName();
                    final String pinyin = value.getPinyin();
                    final String shortPinyin = value.getShortPinyin();
                    // Case-insensitive substring test on three fields in turn; the else-if chain
                    // adds a row once even if several fields match. Example: query "XF" becomes
                    // "xf" and keeps a row whose short pinyin is "xfsb".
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
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            ArrayList<FireFightingDeviceVO> list = (ArrayList<FireFightingDeviceVO>) results.values;
            // Replaces the shown rows without notifying, since one of the two notifications
            // follows. clearAndAppendDataNotNotify is not overridden here, so the snapshot keeps
            // every row.
            clearAndAppendDataNotNotify(list);
            if (results.count > 0) {
                CatalogAdapter.this.notifyDataSetChanged();
            } else {
                CatalogAdapter.this.notifyDataSetInvalidated();
            }
            if (filterListener != null) {
                filterListener.onLoaded(list);
            }
        }
    }


}
