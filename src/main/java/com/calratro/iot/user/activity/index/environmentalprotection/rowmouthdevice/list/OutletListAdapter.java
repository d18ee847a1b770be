/*
 * Binds outlet rows for a paged list and filters them by name on the filter's worker thread.
 * getView fills a recycled row and wires the video icon to OutletClickListener only when the
 * outlet has an HLS address. OutletFilter keeps two lists under one lock: outlets, the full set
 * that searches run over, and published, what the adapter last held. Comparing the adapter's data
 * with published tells a pass whether new pages arrived since its last results replaced that data.
 * publishResults writes the matches into the adapter, records them as published, then notifies
 * once.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.rowmouthdevice.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.OutletsVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for outlets that can be narrowed by a name search. The first filter pass snapshots
 * the current items, and later searches run against that snapshot, updated when data is loaded.
 */
public class OutletListAdapter extends PagingListAdapter<OutletsVO> implements Filterable {

    /**
     * Guards outlets and published, which performFiltering on the worker thread and publishResults
     * on the UI thread both read and replace.
     */
    private final Object lock = new Object();
    /**
     * Full unfiltered list. It stays null until the first filter pass and is updated on later
     * passes when the adapter's data no longer matches the last published results.
     */
    private List<OutletsVO> outlets;
    /** Copy of the adapter's data as last set by this filter or seen by it. */
    private List<OutletsVO> published;
    /**
     * Created lazily by getFilter and then reused, so the two snapshot lists persist from one
     * search to the next.
     */
    private OutletFilter filter;

    public OutletListAdapter(Context context) {
        super(context);
    }

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView contaminantView;

        TextView nameView;

        TextView typeView;

        TextView formView;

        ImageView iconView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries the ViewHolder that the inflation branch stored as its
        // tag.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_rowmouth, null);
            viewHolder = new ViewHolder();
            viewHolder.contaminantView = convertView.findViewById(R.id.tvContaminantTypeName);
            viewHolder.nameView = convertView.findViewById(R.id.tvName);
            viewHolder.typeView = convertView.findViewById(R.id.tvType);
            viewHolder.formView = convertView.findViewById(R.id.tvOutletForm);
            viewHolder.iconView = convertView.findViewById(R.id.ivIcon);
            convertView.setTag(viewHolder);
        }
        final OutletsVO outlet = getItem(position);
        viewHolder.nameView.setText(outlet.getName());
        // 排污口性质(1：一般，2：主要，其他：特殊)
        if (outlet.getOutletType().equals("1")) {
            viewHolder.typeView.setText("一般");
        } else if (outlet.getOutletType().equals("2")) {
            viewHolder.typeView.setText("主要");
        } else {
            viewHolder.typeView.setText("特殊");
        }
        viewHolder.contaminantView.setText(outlet.getContaminantTypeName());
        // 排污口形式(1：有组织，其他：无组织)
        if (outlet.getOutletForm().equals("1")) {
            viewHolder.formView.setText("有组织排放");
        } else {
            viewHolder.formView.setText("无组织排放");
        }
        int resId;

        // Rows are recycled, so both branches must set the icon and the listener; clearing the
        // listener stops a reused row from opening an earlier outlet's video.
        if (TextUtils.isEmpty(outlet.getHlsAddr())) {
            resId = R.drawable.shipin_off;
            viewHolder.iconView.setImageResource(resId);
            viewHolder.iconView.setOnClickListener(null);
        } else {
            resId = R.drawable.shipin_nor;
            viewHolder.iconView.setImageResource(resId);
            viewHolder.iconView.setOnClickListener(new OutletClickListener(this, outlet));
        }

        return convertView;

    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new OutletFilter();
        }
        return filter;
    }


    private class OutletFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // This runs on the filter's worker thread. The copy is taken before any filtered
            // results replace the adapter's data, which keeps the full list recoverable. Data loaded
            // since the last pass is appended to the snapshot, or replaces it after a refresh.
            synchronized (lock) {
                // After an earlier pass, this list holds only that pass's matches, plus any pages
                // appended since.
                List<OutletsVO> current = getDatas();
                if (outlets == null || published == null) {
                    outlets = new ArrayList<>(current);
                } else if (!current.equals(published)) {
                    int n = published.size();
                    if (current.size() > n && current.subList(0, n).equals(published)) {
                        outlets.addAll(current.subList(n, current.size()));
                    } else {
                        outlets = new ArrayList<>(current);
                    }
                }
                // Recorded here as well, so the next pass has a baseline even if publishResults
                // has not run yet.
                published = new ArrayList<>(current);
            }

            // A null or empty query returns a copy of the whole snapshot, which restores the
            // unfiltered list.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<OutletsVO> list = new ArrayList<>(outlets);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Both sides are lower-cased with the same locale, and contains is used, so this
                // is a substring match rather than a prefix match: "ab" matches "Cab".
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                List<OutletsVO> values = outlets;
                int count = values.size();

                // The snapshot size is used as capacity because at most every item can match.
                ArrayList<OutletsVO> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    OutletsVO value = values.get(i);
                    String name = value.getName();
                    // Names rejected by StringUtils.isNotBlank are never matched.
                    if (StringUtils.isNotBlank(name)) {
                        if (name.toLowerCase(Locale.CHINA).contains(prefixString)) {
                            newValues.add(value);
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both branches of performFiltering store an ArrayList, so this cast holds.
            ArrayList<OutletsVO> list = (ArrayList<OutletsVO>) results.values;
            OutletListAdapter.this.clearAndAppendDataNotNotify(list);
            // Setting published to the adapter's new contents lets the next performFiltering see
            // them as unchanged and keep the full snapshot.
            synchronized (lock) {
                published = new ArrayList<>(list);
            }

            // With zero matches the adapter is invalidated instead of being told its data changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
