/*
 * Shows device task records (device, task plan, period, operator, detection time, specification)
 * in a paged ListView and narrows them by typed text. getView fills recycled rows through
 * CheckViewHolder. The first filter call copies the shown rows into originalData. After that,
 * clearDatas, clearAndAppendData and appendDatas mirror each change into the copy under lock, so
 * every later filter searches the full loaded list, not the previous result. CheckFilter matches
 * on the filter's worker thread and publishes on the UI thread.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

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
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.MaintainAndCheckVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 配变-巡检
 */

public class ElecCheckAdapter extends PagingListAdapter<MaintainAndCheckVO> implements Filterable {
    private int type;

    public ElecCheckAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * A passed-back row keeps its holder in the tag set below, so findViewById runs once per
     * inflated row. Every field is rewritten because a recycled row still shows the last item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckViewHolder holder;
        if (convertView != null) {
            holder = (CheckViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_elec_check, null);
            holder = new CheckViewHolder();
            holder.nameTitle = convertView.findViewById(R.id.tvNameTitle);
            holder.taskName = convertView.findViewById(R.id.tvTaskName);
            holder.period = convertView.findViewById(R.id.tvPeriod);
            holder.mobile = convertView.findViewById(R.id.tvMobile);
            holder.maintainTime = convertView.findViewById(R.id.tvMainTainTime);
            holder.content = convertView.findViewById(R.id.tvMaintainContent);
            convertView.setTag(holder);
        }
        MaintainAndCheckVO item = getItem(position);
        holder.nameTitle.setText(item.getDeviceName());
        holder.taskName.setText(item.getTaskPlanName());
        holder.period.setText(item.getPlanPeriodTypeName());
        holder.mobile.setText(item.getOperatorName());
        holder.content.setText(item.getDetectionSpecification());
        // A null time clears the view so a recycled row does not keep the previous time. If
        // formatting throws, detectionTime stays null and setText(null) shows empty text.
        if (item.getDetectionTime() != null) {
            String detectionTime = null;
            try {
                detectionTime = DateUtils.dateTimeMinuteFormat.format(item.getDetectionTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.maintainTime.setText(detectionTime);
        } else {
            holder.maintainTime.setText("");
        }
        return convertView;
    }

    /**
     * Caches one row's six TextViews; it lives in the row's tag and serves every item that row
     * later shows.
     */
    static class CheckViewHolder {
        TextView nameTitle;//设备名称
        TextView taskName;//任务名称
        TextView period;//巡检周期
        TextView mobile;//巡检人员
        TextView maintainTime;//巡检时间
        TextView content;//巡检内容
    }

    /**
     * originalData is the unfiltered snapshot taken on the first filter call and kept in step
     * with the data loaded afterwards.
     */
    private List<MaintainAndCheckVO> originalData;
    /**
     * Guards originalData, which performFiltering reads on the filter's worker thread while the
     * data methods below change it on the caller's thread.
     */
    private final Object lock = new Object();
    private CheckFilter filter;

    /**
     * Before the first filter call originalData is null and only the shown list is cleared. After
     * it, both are emptied, so a later empty filter cannot bring old rows back.
     */
    @Override
    public void clearDatas() {
        if (originalData != null) {
            synchronized (lock) {
                originalData.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<MaintainAndCheckVO> datas) {
        // A refresh empties the snapshot too; the new rows reach it through appendDatas, which
        // clearAndAppendData calls, so filtering starts from the latest full list.
        if (originalData != null) {
            synchronized (lock) {
                originalData.clear();
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public void appendDatas(List<MaintainAndCheckVO> datas) {
        // A loaded page is added to the snapshot too, so the next filter keeps its rows.
        if (originalData != null && datas != null) {
            synchronized (lock) {
                originalData.addAll(datas);
            }
        }
        super.appendDatas(datas);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CheckFilter();
        }
        return filter;
    }

    private class CheckFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The first call copies the rows shown right now, so it must run while the full list
            // is shown; later calls reuse the kept copy.
            if (originalData == null) {
                synchronized (lock) {
                    originalData = new ArrayList<>(getDatas());
                }
            }
            // A null or empty text returns a fresh copy of every kept row, which undoes any
            // earlier narrowing.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<MaintainAndCheckVO> list = new ArrayList<>(originalData);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Both sides are lowercased with the same locale, and contains lets the text match
                // anywhere in a name, not only at its start.
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                List<MaintainAndCheckVO> values;
                synchronized (lock) {
                    values = new ArrayList<>(originalData);
                }
                int count = values.size();
                List<MaintainAndCheckVO> newValues = new ArrayList<>(count);
                // Device name is tested first and task name second, and the else adds a row
                // matching both only once. Example: "T1" becomes "t1"; a row with device name
                // "Room-T1" is kept, as is one with a blank device name and task name "t1 check".
                for (int i = 0; i < count; i++) {
                    MaintainAndCheckVO item = values.get(i);
                    String name = item.getDeviceName();
                    String taskName = item.getTaskPlanName();
                    //1.按配变名称过滤
                    if (StringUtils.isNotBlank(name) && name.toLowerCase(Locale.CHINA).contains(prefixString)) {
                        newValues.add(item);
                    } else if (StringUtils.isNotBlank(taskName) && taskName.toLowerCase(Locale.CHINA).contains(prefixString)) {//2.按任务名称过滤
                        newValues.add(item);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. The result goes through clearAndAppendDataNotNotify, not the
            // clearAndAppendData override that empties originalData, so the snapshot survives. A
            // non-empty result redraws the rows; an empty one invalidates the list.
            ArrayList<MaintainAndCheckVO> values = (ArrayList<MaintainAndCheckVO>) results.values;
            clearAndAppendDataNotNotify(values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
