/*
 * Binds each camera row by casting the list item to a CameraMonitorVO, filling in its name,
 * related device and install position, and showing an online or offline badge from its state code.
 * Taps on the row container reach the adapter's item-child listener.
 */
package com.calratro.iot.user.activity.index.smartfire.overview.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.CameraMonitorVO;

public class FireCameraOverviewAdapter  extends BasePageQuickAdapter {

    public FireCameraOverviewAdapter(int layoutResId) {
        super(R.layout.recycle_item_fire_camera_overview);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        CameraMonitorVO vo = (CameraMonitorVO) item;
        bindCameraItem(helper,vo);
    }
    /**
     * 监控列表
     */
    protected void bindCameraItem(final BaseViewHolder helper, CameraMonitorVO item) {

        // Registering llItem is what lets an OnItemChildClickListener receive taps on this row.
        helper.addOnClickListener(R.id.llItem);
        helper.setText(R.id.tvCameraName, item.getName());
        helper.setText(R.id.tvDeviceName, item.getRelateName());
        helper.setText(R.id.tvInstallPlace, item.getPosition());

        // Only state "0" counts as online, with green text and the online icon. A null state or
        // any other value shows offline in red.
        if("0".equals(item.getState())){
            helper.setText(R.id.tvState, "在线");
            helper.setTextColor(R.id.tvState, Color.parseColor("#009900"));
            helper.setImageResource(R.id.ivState, R.drawable.icon_fire_state_online);
        }else {
            helper.setText(R.id.tvState, "离线");
            helper.setTextColor(R.id.tvState, Color.parseColor("#FF0000"));
            helper.setImageResource(R.id.ivState, R.drawable.icon_fire_state_offline);
        }
    }
}
