/*
 * Handles taps on temperature measure points in a list, toggling each point's selection. It keeps
 * the host activity's selected set between one and six points and uses the enclosing fragment for
 * the activity and the toasts.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.powersupply.ElecMonitorCircuitsCapacitorBankActivity;
import com.calratro.iot.user.vo.MeasurePointVO;

/**
 * 点击事件监听
 */
class CapacitorBankTempClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final CircuitsCapacitorBamkTempFragment fragment;

    CapacitorBankTempClickListener(CircuitsCapacitorBamkTempFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MeasurePointVO p = (MeasurePointVO) adapter.getItem(position);
        if (p != null) {
            // The host is cast to the capacitor bank activity, so this listener only works inside
            // that activity.
            ElecMonitorCircuitsCapacitorBankActivity activity = (ElecMonitorCircuitsCapacitorBankActivity) fragment.getActivity();
            // A point cannot be deselected while it is the only one selected. None can be added
            // once six are chosen: with 6 selected, tapping a seventh only shows a toast.
            if (p.isSelected()) {
                int count = activity.getSelectedPointCount();
                if (count > 1) {
                    p.setSelected(false);
                    activity.removePoint(p);
                }else{
                    fragment.showToast("至少选择一个温度");
                }
            } else {
                int count = activity.getSelectedPointCount();
                if (count < 6) {
                    p.setSelected(true);
                    activity.addPoint(p);
                }else{
                    fragment.showToast("最多可选择6个");
                }
            }
            // The row is redrawn even when the toggle was refused, so its view matches the point's
            // flag.
            adapter.notifyItemChanged(position);
        }
    }
}
