/*
 * Lists ImportantPartsVO rows and filters them by a case-insensitive substring that is matched
 * against name or position. getFilter creates one filter the first time it is asked. Its
 * performFiltering runs on a worker thread and keeps a full-list snapshot in items. publishResults
 * runs on the UI thread, records the published list in shown and replaces the adapter data with
 * it. Because the adapter's own data becomes the filtered subset, the snapshot is what lets a
 * later, broader query bring back rows that a narrower one removed.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.holder;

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
import com.calratro.iot.user.vo.ImportantPartsVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableImportantPartsAdapter extends PagingListAdapter<ImportantPartsVO> implements Filterable {

    /**
     * A snapshot of the full data, taken on the first filter run and again when the data has been
     * replaced. Later filters search this snapshot, not the currently shown subset.
     */
    private List<ImportantPartsVO> items;

    private ImportantPartsFilter filter;

    /**
     * The list last published by the filter, used to tell when the data has been replaced.
     */
    private List<ImportantPartsVO> shown;

    /**
     * Guards items and shown. The worker thread reads and writes items, and the UI thread writes
     * shown while the worker thread reads it.
     */
    private final Object lock = new Object();

    public SearchableImportantPartsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are built the same way as in the plain list: a holder is stored in the view tag,
        // and a null item leaves the previous text.
        SearchableHolder holder;
        if (convertView != null) {
            holder = (SearchableHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.route_inputs, null);
            holder = new SearchableHolder();
            holder.label = (TextView) convertView.findViewById(R.id.online_user_list_item_textview);
            convertView.setTag(holder);
        }
        ImportantPartsVO item = getItem(position);
        if (item != null) {
            holder.label.setText(item.getName());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Reusing one Filter instance means a new query cancels earlier requests that have not run
        // yet, rather than racing them.
        if (filter == null) {
            filter = new ImportantPartsFilter();
        }
        return filter;
    }

    /**
     * 关键字过滤
     */
    private class ImportantPartsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The snapshot is retaken whenever the data differs from what the filter last published.
            synchronized (lock) {
                // Copies getDatas() at filter time. If the copy equals the list published last,
                // the adapter is still showing a filtered subset and the snapshot is kept.
                // Otherwise, such as on the first run or after new data was loaded, the copy
                // becomes the new snapshot. The comparison uses list equals, so it depends on the
                // VO's equals.
                ArrayList<ImportantPartsVO> current = new ArrayList<ImportantPartsVO>(getDatas());
                if (items == null || !current.equals(shown)) {
                    items = current;
                }
            }
            // A null or empty query publishes a copy of the whole snapshot, which brings back
            // every row.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    ArrayList<ImportantPartsVO> list = new ArrayList<ImportantPartsVO>(items);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // The query and each field are lowercased with Locale.CHINA, so case is ignored.
                // The test is a substring test, not a prefix test: "pump" matches "Fire Pump
                // Room".
                String prefixString = constraint.toString().toLowerCase(Locale.CHINA);
                final List<ImportantPartsVO> values = items;
                final int count = values.size();

                final ArrayList<ImportantPartsVO> newValues = new ArrayList<ImportantPartsVO>(count);

                for (int i = 0; i < count; i++) {
                    final ImportantPartsVO value = values.get(i);
                    //名称匹配
                    final String name = value.getName();
                    //位置匹配
                    final String position = value.getPosition();
                    // Name is tried first and position only if name misses, so an item that
                    // matches on both is added once. A field that fails isNotBlank is skipped.
                    if (StringUtils.isNotBlank(name) && name.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(value);
                    } else if (StringUtils.isNotBlank(position) && position.toLowerCase(Locale.CHINA).contains(prefixString)) {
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
            // shown is saved as a copy before clearAndAppendData. The next performFiltering can
            // then see whether the adapter data is still this result or was replaced somewhere
            // else, and retake the snapshot if it was replaced.
            ArrayList<ImportantPartsVO> filtered = (ArrayList<ImportantPartsVO>) results.values;
            synchronized (lock) {
                shown = new ArrayList<ImportantPartsVO>(filtered);
            }
            clearAndAppendData(filtered);
        }
    }


    class SearchableHolder {
        TextView label;
    }
}
