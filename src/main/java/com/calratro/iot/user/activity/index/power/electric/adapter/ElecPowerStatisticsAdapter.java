/*
 * Shows one row per MeasurePointStatisticVO: a now value, day and last-day values, month and
 * last-month values, the unit beside each figure, and an online or offline icon. For online
 * points, the day and month figures are coloured by comparing them, parsed as doubles through
 * parseValue, with their last-period values. A Filter narrows rows by a case-insensitive name
 * substring. It works from dataList, a snapshot taken on its first run, which the clear overrides
 * keep in step after that.
 */
package com.calratro.iot.user.activity.index.power.electric.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.third.util.DebugUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.MeasurePointStatisticVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ElecPowerStatisticsAdapter extends PagingListAdapter<MeasurePointStatisticVO> implements Filterable {

    private StatisticFilter filter;
    /**
     * The unfiltered baseline. It is null until the first filter run, and clearDatas and
     * clearAndAppendData update it only once it exists.
     */
    private List<MeasurePointStatisticVO> dataList;
    /**
     * Guards dataList between performFiltering, which runs on a worker thread, and the clear
     * methods, which run on the UI thread.
     */
    private final Object lock = new Object();
    private String digits = "0123456789";
    private int[] stateColors = {Color.RED, Color.BLUE, Color.GRAY, Color.GRAY};

    public ElecPowerStatisticsAdapter(Context context) {
        super(context);
    }

    private static class StatisticHolder {

        private TextView nameView, unitView, nowView;
        private TextView dayHUnitView, dayView, dayTUnitView;
        private TextView monthHUnitView, monthView, monthTUnitView;
        private TextView lastDayView, lastMonthView;

    }

    /**
     * Turns a text figure into a double for the colour comparison. Null or unparsable text is
     * printed and counted as 0.0; for example "12.5" gives 12.5, while "--" gives 0.0.
     */
    private double parseValue(String value) {
        double d = 0.0;
        try {
            d = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatisticHolder h;
        // The views are inflated and cached in a StatisticHolder tag only for a fresh row.
        // Recycled rows reuse the holder and have every field set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_power_statistics_info, parent, false);
            h = new StatisticHolder();
            h.nameView = (TextView) convertView.findViewById(R.id.tv_power_info_name);
            h.nowView = (TextView) convertView.findViewById(R.id.tv_power_info_count);
            h.unitView = (TextView) convertView.findViewById(R.id.tv_power_info_unit);
            h.lastDayView = (TextView) convertView.findViewById(R.id.tv_power_day_h);
            h.dayView = (TextView) convertView.findViewById(R.id.tv_power_day_t);
            h.lastMonthView = (TextView) convertView.findViewById(R.id.tv_power_month_h);
            h.monthView = (TextView) convertView.findViewById(R.id.tv_power_month_t);
            h.dayHUnitView = (TextView) convertView.findViewById(R.id.tv_power_day_h_unit);
            h.dayTUnitView = (TextView) convertView.findViewById(R.id.tv_power_day_t_unit);
            h.monthHUnitView = (TextView) convertView.findViewById(R.id.tv_power_month_h_unit);
            h.monthTUnitView = (TextView) convertView.findViewById(R.id.tv_power_month_t_unit);
            convertView.setTag(h);
        } else {
            h = (StatisticHolder) convertView.getTag();
        }
        MeasurePointStatisticVO data = getItem(position);
        h.nameView.setText(data.getName());
        h.unitView.setText(data.getUnit());
        h.nowView.setText(data.getNow());
        h.dayView.setText(data.getdData());
        h.lastDayView.setText(data.getLdData());
        h.monthView.setText(data.getmData());
        h.lastMonthView.setText(data.getLmData());
        h.dayTUnitView.setText(data.getUnit());
        h.dayHUnitView.setText(data.getUnit());
        h.monthTUnitView.setText(data.getUnit());
        h.monthHUnitView.setText(data.getUnit());
        // 当测点在线时才显示“日”，“月”用电的比较结果
        if (data.getState() != null && data.getState().intValue() == 1) {
            // A day value not above the last-day value turns blue, and a higher one turns red. For
            // example, "8" against "10" is blue and "12" against "10" is red. If both fail to
            // parse, 0.0 ≤ 0.0 gives blue.
            if (parseValue(data.getdData()) <= parseValue(data.getLdData())) {
                h.dayView.setTextColor(Color.parseColor("#2196F3"));
            } else {
                h.dayView.setTextColor(Color.parseColor("#F44336"));
            }
            // The same comparison is applied to the month value against the last-month value.
            if (parseValue(data.getmData()) <= parseValue(data.getLmData())) {
                h.monthView.setTextColor(Color.parseColor("#2196F3"));
            } else {
                h.monthView.setTextColor(Color.parseColor("#F44336"));
            }
            h.unitView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_point_state_online, 0);
        } else {
            // Offline rows drop the comparison colours and use the plain list text colour.
            h.dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.list_content));
            h.monthView.setTextColor(ContextCompat.getColor(getContext(), R.color.list_content));
            h.unitView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_point_state_offline, 0);
        }
        return convertView;
    }

    @Override
    public void clearDatas() {
        // Empties the baseline too, so a later filter run does not bring back cleared rows.
        if (dataList != null) {
            synchronized (lock) {
                dataList.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<MeasurePointStatisticVO> datas) {
        // Replaces the baseline with the new data as well, so the next filter runs over it. As in
        // clearDatas, nothing happens to the baseline before the first filter run.
        if (dataList != null) {
            synchronized (lock) {
                dataList.clear();
                dataList.addAll(datas);
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new StatisticFilter();
        }
        return filter;
    }

    private class StatisticFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The first run copies the adapter's current data as the baseline, and later runs
            // reuse it.
            if (dataList == null) {
                synchronized (lock) {
                    dataList = new ArrayList<>(getDatas());
                }
            }
            // A null or empty constraint returns a copy of the whole baseline, which undoes any
            // earlier filter.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    List<MeasurePointStatisticVO> list = new ArrayList<>(dataList);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // A case-insensitive substring test: both sides are lowercased, so "Meter" matches
                // "main meter". Rows with blank names never match.
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                final List<MeasurePointStatisticVO> values;
                synchronized (lock) {
                    // Copied under the lock and scanned outside it, so the clear calls wait only
                    // for the copy.
                    values = new ArrayList<>(dataList);
                }
                int count = values.size();
                List<MeasurePointStatisticVO> newValues = new ArrayList<MeasurePointStatisticVO>(count);
                for (int i = 0; i < count; i++) {
                    MeasurePointStatisticVO item = values.get(i);
                    String itemName = item.getName();
                    if (StringUtils.isNotBlank(itemName)) {
                        itemName = itemName.toLowerCase(Locale.CHINA);
                        if (itemName.contains(prefixString)) {
                            newValues.add(item);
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
            DebugUtil.debug("publishResults", "count->" + results.count);
            // Uses the replace that does not notify instead of clearAndAppendData, whose override
            // would overwrite the baseline with this filtered subset. Then it notifies changed
            // when rows remain and invalidated when the result is empty.
            clearAndAppendDataNotNotify((ArrayList<MeasurePointStatisticVO>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
