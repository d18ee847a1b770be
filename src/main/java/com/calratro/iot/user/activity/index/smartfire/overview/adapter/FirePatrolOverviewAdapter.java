/*
 * Binds each patrol card row: printed number, device or key part name and install place from
 * FirePatrolOverviewVO.
 */
package com.calratro.iot.user.activity.index.smartfire.overview.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.FirePatrolOverviewVO;

/**
 * 巡更巡检预览：巡检卡列表（卡印序号、设备/重点部位、安装位置）
 */
public class FirePatrolOverviewAdapter extends BasePageQuickAdapter<FirePatrolOverviewVO, BaseViewHolder> {

    /**
     * The layoutResId argument is ignored; the patrol row layout is always used.
     */
    public FirePatrolOverviewAdapter(int layoutResId) {
        super(R.layout.recycle_item_fire_patrol_overview);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirePatrolOverviewVO item) {
        // No child click is registered here, unlike FireOverviewAdapter, so the row offers no
        // child-click target.
        helper.setText(R.id.tvPressNum, item.getPressNum());
        helper.setText(R.id.tvName, item.getDeviceName());
        helper.setText(R.id.tvPosition, item.getInstallPlace());
    }
}
