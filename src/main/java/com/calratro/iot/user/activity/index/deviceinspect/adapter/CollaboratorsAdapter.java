/*
 * Shows collaborators as rows with a radio-style icon that marks whether each one's id is in a
 * selected-id list, and filters the rows by name. Filtering follows the Android Filter contract in
 * two steps. performFiltering builds a matching list from a snapshot of the adapter's data.
 * publishResults then swaps that list into the adapter and notifies the view. The snapshot and the
 * selected ids are the state shared between rendering and filtering.
 */
package com.calratro.iot.user.activity.index.deviceinspect.adapter;

import android.content.Context;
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
import com.calratro.iot.user.vo.CollaboratorsVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CollaboratorsAdapter extends PagingListAdapter<CollaboratorsVo> implements Filterable {

    /**
     * Holds ids as strings, and getView converts each item's id with "" + id before looking it up,
     * so an item with id 42 is checked only when the list holds "42".
     */
    private List<String> selectedIds = new ArrayList<String>();

    public CollaboratorsAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the live list, not a copy, so changes made through it show only after the adapter is
     * told to redraw.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Replaces the list by reference and redraws at once so every visible row picks up the new
     * selection.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Reuses the recycled row's holder from its tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_collaborators, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        }

        // 填充数据
        CollaboratorsVo vo = getDatas().get(position);
        // Every bind sets one of the two icons, so a recycled row never keeps the previous item's
        // checked state.
        if (selectedIds.contains("" + vo.getId())) {
            holder.avatar.setImageResource(R.drawable.ic_radio_checked);
        } else {
            holder.avatar.setImageResource(R.drawable.ic_radio_normal);
        }
        holder.name.setText(vo.getName());

        return convertView;
    }

    class ViewHolder {
        ImageView avatar;
        TextView name;
    }

    private Filter filter;

    @Override
    public Filter getFilter() {
        // Creates the filter on the first request and returns the same instance afterwards.
        if (filter == null) {
            filter = new CollaboratorsFilter();
        }
        return filter;
    }

    private final Object lock = new Object();

    /**
     * Full list captured the first time a filter runs; later filters search it rather than the
     * adapter's current data.
     */
    private List<CollaboratorsVo> allCollaborators;

    private class CollaboratorsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // publishResults replaces the adapter's data with the filtered rows, so without this
            // snapshot a second search would only look inside the first search's matches. The
            // snapshot is taken once, from whatever getDatas holds at that moment.
            // performFiltering runs on a worker thread, which is why the copy is made under the
            // lock.
            if (allCollaborators == null) {
                synchronized (lock) {
                    allCollaborators = new ArrayList<CollaboratorsVo>(getDatas());
                }
            }

            // A null or empty query restores a copy of the whole snapshot.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    ArrayList<CollaboratorsVo> list = new ArrayList<CollaboratorsVo>(allCollaborators);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // 在KEY的操作中，String转大、小写的时候，如果不指定Locale的话，会与机器的默认语言有关。
                // 比如，如果你的手机里的语言是土耳其语的话， 那么它就会把I当成*没有上面的点*的i，
                // 大写的时候也就不是I而是上面有个点的İ。
                String prefixString = constraint.toString().toLowerCase(Locale.CHINA);

                List<CollaboratorsVo> localValues = allCollaborators;
                int count = localValues.size();

                List<CollaboratorsVo> newValues = new ArrayList<CollaboratorsVo>(count);

                for (int i = 0; i < count; i++) {
                    CollaboratorsVo collaboratorsVo = localValues.get(i);
                    String value = collaboratorsVo.getName();
                    // Items with a blank name never match any non-empty query.
                    if (!StringUtils.isNotBlank(value)) {
                        continue;
                    }
                    // 在KEY的操作中，String转大、小写的时候，如果不指定Locale的话，会与机器的默认语言有关。
                    // 比如，如果你的手机里的语言是土耳其语的话， 那么它就会把I当成*没有上面的点*的i，
                    // 大写的时候也就不是I而是上面有个点的İ。
                    String valueText = value.toLowerCase(Locale.CHINA); // 内容转化为小写
                    // Matching is a case-insensitive substring test anywhere in the name, so the
                    // query "an" matches both "Andy" and "Ryan".
                    if (valueText.contains(prefixString)) {
                        newValues.add(collaboratorsVo);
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
            // Swaps in the filtered list without an intermediate notify, then sends one
            // notification: changed when rows remain, invalidated when the result is empty.
            clearAndAppendDataNotNotify((List<CollaboratorsVo>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
