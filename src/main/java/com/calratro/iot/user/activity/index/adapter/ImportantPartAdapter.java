/*
 * Shows important parts in a paged list with a text filter that matches on name, pinyin or short
 * pinyin. The filter keeps its own full copy, allDatas, taken from the displayed rows the first
 * time it runs. After that, clearDatas, clearAndAppendData and appendDatas keep that copy in step
 * with loaded pages. Filtering works on a snapshot of allDatas, and the matches are then published
 * as the displayed rows. The lock object guards allDatas between the filter's worker thread and
 * list updates on the main thread.
 */
package com.calratro.iot.user.activity.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.RatingBarUtils;
import com.calratro.iot.user.vo.ImportantPartVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 重点部位列表适配器，支持模糊搜索
 */
public class ImportantPartAdapter extends PagingListAdapter<ImportantPartVO> implements Filterable {

    /**
     * Held for every read and write of allDatas, since performFiltering runs on the Filter's
     * worker thread.
     */
    private final Object lock = new Object();

    public ImportantPartAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartViewHolder partViewHolder;
        // A recycled row keeps its holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView != null) {
            partViewHolder = (PartViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_important_parts, null);
            partViewHolder = new PartViewHolder();
            partViewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            partViewHolder.fireRatingBar = (RatingBar) convertView.findViewById(R.id.tvResistFireCode);
            // The rating bar indicator style is applied once per inflated row, not on each bind.
            RatingBarUtils.initIndicator(getContext(), partViewHolder.fireRatingBar, R.drawable.ic_ratingbar_indicator_yellow);
            partViewHolder.buildingNameView = (TextView) convertView.findViewById(R.id.tvBuildingName);
            partViewHolder.chargeTelView = (TextView) convertView.findViewById(R.id.tvChargePersonTel);
            convertView.setTag(partViewHolder);
        }
        ImportantPartVO part = getItem(position);
        partViewHolder.nameView.setText(part.getName());
        try {
            // A resistance code that is missing or not numeric shows an empty rating.
            partViewHolder.fireRatingBar.setRating(Float.parseFloat(part.getBuildingResistFireCode()));
        } catch (NumberFormatException | NullPointerException ex) {
            partViewHolder.fireRatingBar.setRating(0);
            ex.printStackTrace();
        }
        partViewHolder.buildingNameView.setText(part.getBuildingName());
        partViewHolder.chargeTelView.setText(part.getChargePersonTel());
        return convertView;
    }

    @Override
    public void clearDatas() {
        // allDatas stays null until the first filter, so before then only the displayed data is
        // cleared.
        if (allDatas != null) {
            synchronized (lock) {
                allDatas.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<ImportantPartVO> newDatas) {
        // The new rows reach allDatas through appendDatas, which clearAndAppendData calls.
        if (allDatas != null) {
            synchronized (lock) {
                allDatas.clear();
            }
        }
        super.clearAndAppendData(newDatas);
    }

    @Override
    public void appendDatas(List<ImportantPartVO> newDatas) {
        // A loaded page is added to allDatas too, so the next filter keeps its rows.
        if (allDatas != null && newDatas != null) {
            synchronized (lock) {
                allDatas.addAll(newDatas);
            }
        }
        super.appendDatas(newDatas);
    }


    private PartFilter filter;
    /**
     * Null until performFiltering first copies getDatas into it; from then on it holds every
     * loaded row, whatever the current search.
     */
    private List<ImportantPartVO> allDatas;

    @Override
    public Filter getFilter() {
        // Created on the first request and reused, so every filter call goes through one
        // PartFilter.
        if (filter == null) {
            filter = new PartFilter();
        }
        return filter;
    }

    private class PartFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The first filter call takes the rows shown at that moment as the full set.
            if (allDatas == null) {
                synchronized (lock) {
                    allDatas = new ArrayList<>(getDatas());
                }
            }

            // A null or empty query returns a copy of every row in allDatas.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<ImportantPartVO> list = new ArrayList<>(allDatas);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Both the query and each field are lower-cased, so the match ignores case: the
                // query AB matches a name containing ab.
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                final List<ImportantPartVO> values;
                // The snapshot is taken under the lock and the loop then runs without it, so
                // appends are not blocked while matching.
                synchronized (lock) {
                    values = new ArrayList<>(allDatas);
                }
                final int count = values.size();

                final List<ImportantPartVO> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final ImportantPartVO part = values.get(i);
                    final String name = part.getName();
                    final String pinyin = part.getPinyin();
                    final String shortPinyin = part.getShortPinyin();

                    // Checks name, then pinyin, then short pinyin, and stops at the first hit. A
                    // part is added once even when several fields match, and blank fields are
                    // skipped.
                    if (StringUtils.isNotBlank(name) && name.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(part);
                    } else if (StringUtils.isNotBlank(pinyin) && pinyin.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(part);
                    } else if (StringUtils.isNotBlank(shortPinyin) && shortPinyin.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(part);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both branches of performFiltering store an ArrayList, which this cast relies on.
            ArrayList<ImportantPartVO> list = (ArrayList<ImportantPartVO>) results.values;
            clearAndAppendDataNotNotify(list);

            // An empty result invalidates the list instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    class PartViewHolder {
        TextView nameView;
        RatingBar fireRatingBar;
        TextView buildingNameView;
        TextView chargeTelView;
    }
}
