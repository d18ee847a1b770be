/*
 * Shows device repair records in a paging list and filters them by a case-insensitive substring of
 * the device name or report content. The filter searches filterSource, a snapshot of the full list
 * taken on the first filter run. After that, clearing, refreshing and appending pages also update
 * the snapshot under lock, because filtering runs on a worker thread. Filter results replace the
 * shown rows and end with a single change or invalidation notice.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.enums.RepairType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceRepairAdapter extends PagingListAdapter<DeviceRepairVO> implements Filterable {
    /**
     * Created on the first getFilter call and reused after that, so one filter object serves every
     * search.
     */
    private RepairFilter filter;
    /**
     * Stays null until the first filter run, so until then the overrides below have no snapshot to
     * update.
     */
    private List<DeviceRepairVO> filterSource;
    /**
     * Guards every read and write of filterSource shared between the filter's worker thread and
     * the calling thread.
     */
    private final Object lock = new Object();
    private int repairType;

    public DeviceRepairAdapter(Context mContext, int repairType) {
        super(mContext);
        this.repairType = repairType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepairViewHolder holder;
        if (convertView != null) {
            holder = (RepairViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_elec_repair, null);
            holder = new RepairViewHolder();
            holder.nameTitleText = (TextView) convertView.findViewById(R.id.tvNameTitle);
            holder.repairContentText = (TextView) convertView.findViewById(R.id.tvRepairContent);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            holder.mobileText = (TextView) convertView.findViewById(R.id.tvMobile);
            holder.companyText = (TextView) convertView.findViewById(R.id.tvCompany);
            holder.leaderText = (TextView) convertView.findViewById(R.id.tvLeader);
            holder.repairTimeText = (TextView) convertView.findViewById(R.id.tvRepairTime);
            holder.repairTimeLayout = (LinearLayout) convertView.findViewById(R.id.llRepairTime);
            convertView.setTag(holder);
        }
        DeviceRepairVO repairVO = getItem(position);
        holder.nameTitleText.setText(repairVO.getDeviceName());
        // A missing report time clears the field, so a recycled row does not keep the previous
        // record's time.
        if (repairVO.getReportTime() != null) {
            String reportTime = null;
            try {
                // If formatting throws, reportTime stays null and the text view is given null,
                // which leaves it empty.
                reportTime = DateUtils.dateTimeMinuteFormat.format(repairVO.getReportTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.timeText.setText(reportTime);
        } else {
            holder.timeText.setText("");
        }
        holder.repairContentText.setText(repairVO.getReportContent());
        holder.mobileText.setText(repairVO.getReportUser());
        holder.companyText.setText(repairVO.getExecuteOrgName());
        holder.leaderText.setText(repairVO.getAssignorName());
        // Records whose dataState equals the waiting type hide the whole repair-time row. Every
        // other state shows it, left blank when the repair time is missing.
        if (repairVO.getDataState() == RepairType.WAITING.getType()) {
            holder.repairTimeLayout.setVisibility(View.GONE);
        } else {
            holder.repairTimeLayout.setVisibility(View.VISIBLE);
            if (repairVO.getRepairTime() != null) {
                String repairTime = null;
                try {
                    repairTime = DateUtils.dateTimeMinuteFormat.format(repairVO.getRepairTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.repairTimeText.setText(repairTime);
            } else {
                holder.repairTimeText.setText("");
            }
        }
        return convertView;
    }

    @Override
    public void clearDatas() {
        // Empties the snapshot before the shown list, so a filter run after a clear starts from
        // nothing rather than from old rows.
        if (filterSource != null) {
            synchronized (lock) {
                filterSource.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<DeviceRepairVO> datas) {
        // A refresh empties the snapshot too; the new rows reach it through appendDatas, which
        // clearAndAppendData calls, so filtering starts from the latest full list.
        if (filterSource != null) {
            synchronized (lock) {
                filterSource.clear();
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public void appendDatas(List<DeviceRepairVO> datas) {
        // A loaded page is added to the snapshot too, so the next filter keeps its rows.
        if (filterSource != null && datas != null) {
            synchronized (lock) {
                filterSource.addAll(datas);
            }
        }
        super.appendDatas(datas);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new RepairFilter();
        }
        return filter;
    }

    static class RepairViewHolder {
        LinearLayout repairTimeLayout;
        TextView nameTitleText;
        TextView repairContentText;
        TextView timeText;
        TextView mobileText;
        TextView companyText;
        TextView leaderText;
        TextView repairTimeText;
    }

    /**
     * Runs the text search for this adapter; performFiltering runs on a worker thread and
     * publishResults on the UI thread, as android.widget.Filter does.
     */
    private class RepairFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The first run copies the current rows into the snapshot and later runs reuse it, so
            // rows hidden by an earlier filter can come back.
            if (filterSource == null) {
                synchronized (lock) {
                    filterSource = new ArrayList<>(getDatas());
                }
            }
            // 如果前缀为null或长度等于0，会返回所有结果
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    List<DeviceRepairVO> list = new ArrayList<>(filterSource);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Both sides are lowercased with the same locale, so case is ignored: "Pump"
                // becomes "pump" and matches a device named "Water PUMP 2".
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                List<DeviceRepairVO> values;
                synchronized (lock) {
                    // Works on a copy taken under the lock, so the loop itself holds no lock while
                    // the snapshot may change.
                    values = new ArrayList<>(filterSource);
                }
                int count = values.size();
                List<DeviceRepairVO> newValues = new ArrayList<>(count);
                DeviceRepairVO item;
                final int PROPERTY_COUNT = 2;
                String[] propertyValues;
                for (int i = 0; i < count; i++) {
                    item = values.get(i);
                    propertyValues = new String[PROPERTY_COUNT];
                    propertyValues[0] = item.getDeviceName();
                    propertyValues[1] = item.getReportContent();
                    for (int j = 0; j < PROPERTY_COUNT; j++) {
                        // Blank fields are skipped and a match anywhere in the text counts, not
                        // only at the start. The break keeps a record matching both fields from
                        // being added twice.
                        if (StringUtils.isNotBlank(propertyValues[j]) &&
                                propertyValues[j].toLowerCase(Locale.CHINA).contains(prefixString)) {
                            newValues.add(item);
                            break;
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
            // The result replaces the rows without a notice, then exactly one notice follows:
            // changed when something matched, invalidated when nothing did.
            List<DeviceRepairVO> resultList = (ArrayList<DeviceRepairVO>) results.values;
            clearAndAppendDataNotNotify(resultList);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
