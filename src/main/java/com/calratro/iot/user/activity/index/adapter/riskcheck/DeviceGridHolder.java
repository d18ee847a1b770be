/*
 * Shows one risk-check task's device results as a scrollable grid. Each bind builds a new
 * RiskCheckStateAdapter and fills it only when both the task and its device results are non-null.
 * It then installs the adapter on the grid and attaches a DeviceClickListener, so tapping a cell
 * opens that device's check records.
 */
package com.calratro.iot.user.activity.index.adapter.riskcheck;

import android.content.Context;
import android.view.View;

import com.android.third.widget.ScrollBarGridView;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.RiskCheckStateAdapter;
import com.calratro.iot.user.adapter.banner.BaseViewHolder2;
import com.calratro.iot.user.vo.DpRiskCheckTaskVO;

public class DeviceGridHolder extends BaseViewHolder2<DpRiskCheckTaskVO> {

    ScrollBarGridView deviceGrid;
    RiskCheckStateAdapter gridAdapter;

    public DeviceGridHolder(Context context, View convertView) {
        super(convertView);
        deviceGrid = convertView.findViewById(R.id.gridView);
    }

    @Override
    public void bind(DpRiskCheckTaskVO DpRiskCheckTaskVO, Context context) {
        // A fresh adapter per bind means a reused holder never shows results left over from a task
        // bound earlier; a null task leaves the grid empty.
        gridAdapter = new RiskCheckStateAdapter(context);
        if(DpRiskCheckTaskVO != null && DpRiskCheckTaskVO.getDeviceResults() != null) {
            gridAdapter.appendDatas(DpRiskCheckTaskVO.getDeviceResults());
        }
        deviceGrid.setAdapter(gridAdapter);
        deviceGrid.setOnItemClickListener(new DeviceClickListener(this, context));
    }
}
