/*
 * Binds DoorRecordVO records into paged quick-adapter rows: a create time split over two text
 * views, then name, address, type and message, with a click listener on the item view.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DoorRecordVO;

import java.util.Date;

public class ElecDefendAdapter extends BasePageQuickAdapter {

    public ElecDefendAdapter(int type) {
        super(R.layout.recycler_item_elec_defend);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (DoorRecordVO) item);
    }

    protected void bindItem(BaseViewHolder holder, DoorRecordVO vo) {
        holder.addOnClickListener(R.id.viewItem);
        // createTime holds epoch milliseconds as text. The formatted string is split at spaces;
        // the first part goes to tvTime and the second to tvTime2. With fewer than two parts,
        // neither view is set. A non-numeric value makes Long.parseLong throw
        // NumberFormatException, and this method does not catch it.
        if (StringUtils.isNotBlank(vo.getCreateTime())) {
            String time = DateUtils.monthDayTimeFormat.format(new Date(Long.parseLong(vo.getCreateTime())));
            String timeArray[] = time.split(" ");
            if (timeArray != null && timeArray.length >= 2) {
                holder.setText(R.id.tvTime, timeArray[0]);
                holder.setText(R.id.tvTime2, timeArray[1]);
            }
        } else {
            holder.setText(R.id.tvTime, "");
            holder.setText(R.id.tvTime2, "");
        }

        holder.setText(R.id.tvName, vo.getName());
        holder.setText(R.id.tvDevice, vo.getAddress());
        holder.setText(R.id.tvState, vo.getType());
        holder.setText(R.id.tvText, vo.getMessage());
    }
}
