/*
 * List row holder for a selectable device in load monitoring: bind shows the device name, the
 * current value and a check mark, using views found once in the constructor.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.LoadMonitorDeviceVo;

public class LoadMonitorDeviceHolder extends BaseViewHolder2<LoadMonitorDeviceVo> {
   TextView nameView;
   TextView valueView;
   ImageView checkIcon;
    public LoadMonitorDeviceHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvLoadItemDeviceName);
        valueView = itemView.findViewById(R.id.tvLoadItemValue);
        checkIcon = itemView.findViewById(R.id.iv_check_status);
    }



    @Override
    public void bind(LoadMonitorDeviceVo order, Context context) {
        // 设备名称
        nameView.setText(order.deviceName);
        // 设备当前电流值
        if(!TextUtils.isEmpty(order.value)) {
            // A null or empty value writes an empty string so a reused row drops the previous
            // reading; the check mark is GONE when not selected, so it takes no space.
            valueView.setText(order.value);
        } else {
            valueView.setText("");
        }
        // 是否选中
        checkIcon.setVisibility(order.isSelect?View.VISIBLE:View.GONE);

    }
}
