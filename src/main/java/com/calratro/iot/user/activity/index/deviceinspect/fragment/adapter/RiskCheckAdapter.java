/*
 * Renders risk-check items as rows with the facility name, an end-time line, a state seal icon and
 * a cooperation button. The button is enabled only for items still in progress, where it gets an
 * OpenCooperationListener bound to that row's item. Items in any other state get a disabled
 * background and no listener.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DpRiskCheckVO;

import java.text.MessageFormat;

public class RiskCheckAdapter extends PagingListAdapter<DpRiskCheckVO> {

    public RiskCheckAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.listitem_risk_check_overdue, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.time = (TextView) convertView.findViewById(R.id.tvTime);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivState);
            holder.cooperation = (TextView) convertView.findViewById(R.id.tvCooperation);
            convertView.setTag(holder);
        }
        DpRiskCheckVO item = this.getItem(position);
        holder.name.setText("设施名称:" + item.getName());

        // Stays null when the item has no end time or formatting throws, and that null is what the
        // end-time message then receives.
        String endTime = null;
        if (item.getEndTime() != null) {
            try {
                endTime = DateUtils.dateTimeFormat.format(item.getEndTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // MessageFormat fills {0} with the formatted end time after the deadline label.
        holder.time.setText(MessageFormat.format("截至时间：{0}", endTime));

        // States 0, 1 and 2 map to the going, finished and overdue seal icons. Any other state
        // hides the icon with INVISIBLE, so the row keeps its layout space.
        if (item.getState() == 0) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.drawable.ic_seal_going);
        } else if (item.getState() == 1) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.drawable.ic_seal_finished);
        } else if (item.getState() == 2) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.drawable.ic_seal_overdue);
        } else {
            holder.stateIcon.setVisibility(View.INVISIBLE);
        }

        // Only checks still in progress can be submitted for cooperation
        if (item.getState() == 0) {
            holder.cooperation.setBackgroundResource(R.drawable.btn_roundedcorners_default_pressed);
            // A new listener on each bind captures this row's item, so a recycled view opens the
            // item it currently shows.
            holder.cooperation.setOnClickListener(new OpenCooperationListener(this, item));
        } else {
            holder.cooperation.setBackgroundResource(R.drawable.btn_roundedcorners_default_unabled);
            // Clearing the listener stops a recycled row from still opening the item it showed
            // before.
            holder.cooperation.setOnClickListener(null);
        }

        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView time;
        TextView cooperation;
        ImageView stateIcon;
    }


}
