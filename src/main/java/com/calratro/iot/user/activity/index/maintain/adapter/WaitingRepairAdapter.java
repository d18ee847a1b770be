/*
 * Lists repair requests in a paging list, showing device, report time, organization, content,
 * reporter, reporter phone and a colored status label, and filters the rows by device name. The
 * first filter run copies the loaded rows into originalData. From then on, the clear and append
 * overrides mirror each change into that copy under lock, so the filter searches the full loaded
 * list rather than only the rows last shown. performFiltering builds its result from a copy of
 * that snapshot, and publishResults puts the result into the displayed data.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 待维修报修
 */
public class WaitingRepairAdapter extends PagingListAdapter<DeviceRepairVO> implements Filterable {

    /**
     * Guards every read and write of originalData, since Filter runs performFiltering on a worker
     * thread while page loads change the data on the main thread.
     */
    private final Object lock = new Object();
    /**
     * Unfiltered list, captured on the first filter run and kept in step with the data loaded
     * afterwards, so later filter runs see it.
     */
    private List<DeviceRepairVO> originalData;
    /**
     * Created lazily by getFilter and then reused, so all filter requests go through one Filter
     * instance.
     */
    private DeviceNameFilter filter;
    private int displayMode;

    public WaitingRepairAdapter(Context context, int displayMode) {
        super(context);
        this.displayMode = displayMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WaitingRepairViewHolder holder;
        if (convertView != null) {
            holder = (WaitingRepairViewHolder) convertView.getTag();
        } else {
            // Inflated only when no recycled row is offered; the holder caches the child views in
            // the tag.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_waiting_repair, null);
            holder = new WaitingRepairViewHolder();
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.llItem);
            holder.dataStateLayout = (LinearLayout) convertView.findViewById(R.id.llDataState);
            holder.deviceNameText = (TextView) convertView.findViewById(R.id.tvDeviceName);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvDate);
            holder.orgNameText = (TextView) convertView.findViewById(R.id.tvOrgName);
            holder.reportContentText = (TextView) convertView.findViewById(R.id.tvReportContent);
            holder.assignorNameText = (TextView) convertView.findViewById(R.id.tvAssignorName);
            holder.assignorPhoneText = (TextView) convertView.findViewById(R.id.tvAssignorPhone);
            holder.addressText = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.dataStateText = (TextView) convertView.findViewById(R.id.tvDataState);
            convertView.setTag(holder);
        }
        DeviceRepairVO item = getItem(position);
        holder.deviceNameText.setText(item.getDeviceName());
        if (item.getReportTime() != null) {
            String date = null;
            try {
                date = DateUtils.dateTimeMinuteFormat.format(item.getReportTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.dateText.setText(date);
        } else {
            holder.dateText.setText("");
        }
        holder.orgNameText.setText(item.getExecuteOrgName());
        holder.reportContentText.setText(item.getReportContent());
        holder.assignorNameText.setText(item.getReportUser());
        holder.assignorPhoneText.setText(item.getReportUserPhone());
        // The address is always blanked; no record field feeds it here.
        holder.addressText.setText("");

        // 根据数据状态,修改状态文字和背景;未知状态隐藏状态标签
        holder.dataStateLayout.setVisibility(View.VISIBLE);
        // Each known state code maps to a label and a rounded background; for example, 11 shows
        // 待维修 on the yellow background, and 31 and 2 share the blue one. The layout is made
        // visible first because a recycled row may have hidden it for an unknown state.
        if (item.getDataState() == 0) {
            holder.dataStateText.setText("待派工");
            holder.dataStateLayout.setBackgroundResource(R.drawable.bg_red_radius50);
        } else if (item.getDataState() == 11) {
            holder.dataStateText.setText("待维修");
            holder.dataStateLayout.setBackgroundResource(R.drawable.bg_yell_radius50);
        } else if (item.getDataState() == 1) {
            holder.dataStateText.setText("维修中");
            holder.dataStateLayout.setBackgroundResource(R.drawable.bg_yell2_radius50);
        } else if (item.getDataState() == 31) {
            holder.dataStateText.setText("待验证");
            holder.dataStateLayout.setBackgroundResource(R.drawable.bg_blue_radius50);
        } else if (item.getDataState() == 3) {
            holder.dataStateText.setText("待审核");
            holder.dataStateLayout.setBackgroundResource(R.drawable.bg_qing_radius50);
        } else if (item.getDataState() == 21) {
            holder.dataStateText.setText("待评价");
            holder.dataStateLayout.setBackgroundResource(R.drawable.bg_red2_radius50);
        } else if (item.getDataState() == 2) {
            holder.dataStateText.setText("已完成");
            holder.dataStateLayout.setBackgroundResource(R.drawable.bg_blue_radius50);
        } else {
            holder.dataStateLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void clearDatas() {
        // The snapshot exists only after the first filter run, so before that run only the
        // displayed data is cleared.
        if (originalData != null) {
            synchronized (lock) {
                originalData.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<DeviceRepairVO> datas) {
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
    public void appendDatas(List<DeviceRepairVO> datas) {
        // A loaded page is added to the snapshot too, so the next filter keeps its rows.
        if (originalData != null && datas != null) {
            // The page is copied into the snapshot before the parent call. A null page is passed
            // on to the parent but not added to the snapshot.
            synchronized (lock) {
                originalData.addAll(datas);
            }
        }
        super.appendDatas(datas);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DeviceNameFilter();
        }
        return filter;
    }

    /**
     * Keeps rows whose device name contains the typed text anywhere in it, compared
     * case-insensitively.
     */
    private class DeviceNameFilter extends  Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults result = new FilterResults();
            // On the first run, the rows loaded at that moment become the snapshot; later runs
            // rely on the overrides above to keep it current.
            if (originalData == null) {
                synchronized (lock) {
                    originalData = new ArrayList<>(getDatas());
                }
            }
            // A null or empty query returns a copy of the whole snapshot, which restores the full
            // list after a search is cleared.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    List<DeviceRepairVO> list = new ArrayList<>(originalData);
                    result.values = list;
                    result.count = list.size();
                }

            } else {
                // Both sides are lowercased with the same locale. For the query "Pump", a device
                // named "Water PUMP 2" becomes "water pump 2", which contains "pump", so the row
                // is kept.
                String prefixString = prefix.toString().toLowerCase(Locale.CHINA);
                List<DeviceRepairVO> values;
                synchronized (lock) {
                    // The snapshot is copied under lock and scanned outside it, so appends that
                    // arrive meanwhile don't change this run.
                    values = new ArrayList<>(originalData);
                }
                int count = values.size();
                List<DeviceRepairVO> newValues = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    DeviceRepairVO repair = values.get(i);
                    String deviceName = repair.getDeviceName();
                    // Rows with a null or blank device name never match a non-empty query.
                    if (StringUtils.isNotBlank(deviceName)) {
                        if (deviceName.toLowerCase(Locale.CHINA).contains(prefixString)) {
                            newValues.add(repair);
                        }
                    }
                }
                result.values = newValues;
                result.count = newValues.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because both branches of performFiltering store an ArrayList.
            ArrayList<DeviceRepairVO> list = (ArrayList<DeviceRepairVO>)results.values;
            // The rows are replaced without a notification, and a single notification follows.
            clearAndAppendDataNotNotify(list);
            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    class WaitingRepairViewHolder {
        /*** 外围LinearLayout*/
        LinearLayout itemLayout;
        /*** 状态标签LinearLayout*/
        LinearLayout dataStateLayout;
        /*** 设备名称*/
        TextView deviceNameText;
        /*** 日期*/
        TextView dateText;
        /*** 维修站名称*/
        TextView orgNameText;
        /*** 描述*/
        TextView reportContentText;
        /*** 报修人*/
        TextView assignorNameText;
        /*** 报修人联系方式*/
        TextView assignorPhoneText;
        /*** 报修地址*/
        TextView addressText;

        /*** 状态内容*/
        TextView dataStateText;
    }
}
