/*
 * Shows device maintenance records (device, task plan, period, maintenance user, maintenance time,
 * remark) in a paged ListView and narrows them by typed text. getView fills recycled rows through
 * MaintainViewHolder. The first filter call copies the shown rows into originalData. From then on,
 * clearDatas, clearAndAppendData and appendDatas repeat each change on that copy under lock, so
 * filtering always works on the full loaded list. MaintainFilter matches on the filter's worker
 * thread and publishes on the UI thread.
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
 * 配变-检修
 */

public class ElecMaintainAdapter extends PagingListAdapter<MaintainAndCheckVO> implements Filterable {
    private int type;

    public ElecMaintainAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * A reused row carries its MaintainViewHolder in the tag set below, so view lookups happen
     * once per inflated row. All six fields are written on each call to overwrite the previous
     * item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaintainViewHolder holder;
        if (convertView != null) {
            holder = (MaintainViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_elec_maintain, null);
            holder = new MaintainViewHolder();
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
        holder.mobile.setText(item.getMaintenanceUserName());
        holder.content.setText(item.getRemark());
        // Without a maintenance time the view is set to empty, so stale text from a recycled row
        // is cleared. A formatting exception leaves maintenanceTime null, which setText shows as
        // empty.
        if (item.getMaintenanceTime() != null) {
            String maintenanceTime = null;
            try {
                maintenanceTime = DateUtils.dateTimeMinuteFormat.format(item.getMaintenanceTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.maintainTime.setText(maintenanceTime);
        } else {
            holder.maintainTime.setText("");
        }
        return convertView;
    }

    /**
     * Holds the six TextViews of one row; stored as the row's tag and reused while that row is
     * recycled.
     */
    static class MaintainViewHolder {
        TextView nameTitle;
        TextView taskName;
        TextView period;
        TextView mobile;
        TextView maintainTime;
        TextView content;
    }

    /**
     * originalData is the unfiltered snapshot taken on the first filter call and kept in step
     * with the data loaded afterwards.
     */
    private List<MaintainAndCheckVO> originalData;
    /**
     * Serializes access to originalData between the worker-thread filter and the data-changing
     * methods below.
     */
    private final Object lock = new Object();
    private MaintainFilter filter;

    /**
     * originalData is only non-null after the first filter. From then on it is cleared together
     * with the shown list, or an empty filter would restore removed rows.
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
            filter = new MaintainFilter();
        }
        return filter;
    }

    private class MaintainFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The snapshot is taken from the rows shown at the first call, so that call must
            // happen before any narrowing; later calls keep using it.
            if (originalData == null) {
                synchronized (lock) {
                    originalData = new ArrayList<>(getDatas());
                }
            }
            // With no text, every kept row is returned as a new list, restoring the unfiltered
            // view.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<MaintainAndCheckVO> list = new ArrayList<>(originalData);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Case is ignored by lowercasing the text and each name with Locale.CHINA; a match
                // may sit anywhere inside the name.
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                List<MaintainAndCheckVO> values;
                synchronized (lock) {
                    values = new ArrayList<>(originalData);
                }
                int count = values.size();
                List<MaintainAndCheckVO> newValues = new ArrayList<>(count);
                // A row is kept if its device name contains the text, else if its task name does;
                // the else-if adds it at most once. Example: text "PM" becomes "pm", matching task
                // name "Monthly pm" even when the device name is blank.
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

        /**
         * On the UI thread, the filtered rows replace the shown ones through
         * clearAndAppendDataNotNotify, which avoids the clearAndAppendData override here that
         * would empty originalData. A count above zero notifies a change; zero invalidates the
         * list.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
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
