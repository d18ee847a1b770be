/*
 * Shows a list of cooperation name strings and lets it be narrowed by a case-insensitive substring
 * search. The filter runs performFiltering off the UI thread against a snapshot of the adapter's
 * data. That snapshot is taken the first time the filter runs. publishResults then replaces the
 * adapter's visible data with the matches and notifies the list. Because the snapshot is kept,
 * clearing the constraint restores the full list captured at that first pass.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CooperationAdapter extends PagingListAdapter<String> implements Filterable {

    /**
     * Copy of the unfiltered data, filled on the first filter pass; it stays null until then and
     * is not reassigned afterwards.
     */
    private List<String> originalData;
    private CooperationFilter filter;
    /**
     * Guards creating and copying originalData, which the filter touches from its worker thread.
     */
    private final Object lock = new Object();

    public CooperationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows already carry their ViewHolder as a tag, so child views are looked up only
        // when a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.listitem_cooperation, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.container = (LinearLayout) convertView.findViewById(R.id.llItem);
            convertView.setTag(holder);
        }
        holder.name.setText(getItem(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so repeated filter calls share the same Filter instance.
        if (filter == null)
            filter = new CooperationFilter();
        return filter;
    }

    class ViewHolder {
        TextView name;
        ImageView icon;
        LinearLayout container;
    }

    private class CooperationFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (originalData == null) {
                synchronized (lock) {
                    originalData = new ArrayList<>(CooperationAdapter.this.getDatas());
                }
            }

            // A null or empty constraint yields a fresh copy of every snapshot item, so publishing
            // it never hands out the snapshot list itself.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    ArrayList<String> list = new ArrayList<>(originalData);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Constraint and items are lower-cased with the same locale, so matching is a
                // case-insensitive contains: the constraint "Ab" matches "xaBy".
                String filterString = constraint.toString().toLowerCase(Locale.CHINA);

                List<String> list = originalData;

                int count = list.size();
                List<String> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    String item = list.get(i);
                    // Null or blank entries are skipped and so never appear in a filtered result.
                    if (StringUtils.isNotBlank(item)) {
                        String str = item.toLowerCase(Locale.CHINA);
                        if (str.contains(filterString)) {
                            newValues.add(item);
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<String> newValues = (ArrayList<String>) results.values;
            CooperationAdapter.this.clearAndAppendDataNotNotify(newValues);
            // An empty match list invalidates the list instead of reporting a data change.
            if (results.count > 0) {
                CooperationAdapter.this.notifyDataSetChanged();
            } else {
                CooperationAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

}
