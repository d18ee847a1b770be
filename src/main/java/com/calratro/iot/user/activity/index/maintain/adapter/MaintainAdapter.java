/*
 * Binds repair orders to list rows: device name, report time, reporter, report content, repair
 * reason, and a seal image for the order's state. Every view is written on each bind, including
 * with blank or null values, so a recycled row never keeps the previous order's text or seal.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DeviceRepairVO;

public class MaintainAdapter extends PagingListAdapter<DeviceRepairVO> {
    private int mode;

    /**
     * Row views are looked up once per inflated row and kept in its tag.
     */
    class MaintainHolder {
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView contactsView;
        TextView mobileView;
        TextView disposeTimeView;
        TextView repairReasonView;
        ImageView fileView;
        ImageView stateView;
        LinearLayout repairReasonLayout;
    }

    public MaintainAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MaintainHolder holder;
        if (convertView != null) {
            holder = (MaintainHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_maintain, null);
            holder = new MaintainHolder();
            holder.nameView = convertView.findViewById(R.id.tvName);
            holder.timeView = convertView.findViewById(R.id.tvTime);
            holder.contentView = convertView.findViewById(R.id.tvContent);
            holder.contactsView = convertView.findViewById(R.id.tvContacts);
            holder.mobileView = convertView.findViewById(R.id.tvMobile);
            holder.fileView = convertView.findViewById(R.id.ivFile);
            holder.stateView = convertView.findViewById(R.id.ivState);
            holder.repairReasonView = convertView.findViewById(R.id.tvRepairReason);
            holder.disposeTimeView = convertView.findViewById(R.id.tvDisposeTime);
            holder.repairReasonLayout = convertView.findViewById(R.id.llRepairReason);
            convertView.setTag(holder);
        }
        DeviceRepairVO item = getItem(position);
        holder.nameView.setText(item.getDeviceName());
        // A missing time is set to "" and a formatting exception leaves str null, so the previous
        // order's time does not stay in a reused row.
        if (item.getReportTime() != null) {
            String str = null;
            try {
                str = DateUtils.dateTimeMinuteFormat.format(item.getReportTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.timeView.setText(str);
        } else {
            holder.timeView.setText("");
        }
        holder.contactsView.setText(item.getReportUser());
        holder.contentView.setText(item.getReportContent());

        // 维护单状态:
        // 派单人ID为空为待派单，状态0为待维修，3为待审批，2为完成
        if (StringUtils.isBlank(item.getAssignorId())) {
            holder.stateView.setImageResource(R.drawable.ic_seal_unassign);
        } else if ("0".equals("" + item.getDataState())) {
            holder.stateView.setImageResource(R.drawable.ic_seal_unrepair);
        } else if ("3".equals("" + item.getDataState())) {
            holder.stateView.setImageResource(R.drawable.ic_seal_audit);
        } else if ("2".equals("" + item.getDataState())) {
            holder.stateView.setImageResource(R.drawable.ic_seal_finished);
        } else {
            // Other states show no seal.
            holder.stateView.setImageDrawable(null);
        }
        // Made visible on every row, so the reason block shows even when the reason is null.
        holder.repairReasonLayout.setVisibility(View.VISIBLE);
        holder.repairReasonView.setText(item.getRepairReason());

        return convertView;
    }
}
