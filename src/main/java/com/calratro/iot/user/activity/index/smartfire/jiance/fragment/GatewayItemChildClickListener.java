/*
 * Opens the box information screen when a gateway row's item view is tapped. The row's device id
 * goes in the key_model_id extra and the fragment's switchroom value in the extra_data extra.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.BoxInfoActivity;
import com.calratro.iot.user.vo.GatewayListVO;

/**
 * 条目点击事件
 */
class GatewayItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final GatewayFragment fragment;

    GatewayItemChildClickListener(GatewayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's data is read before the child view's id is checked, and taps on any other
        // child view do nothing.
        GatewayListVO vo = (GatewayListVO) adapter.getItem(position);
        if (view.getId() == R.id.viewItem) {
            // Rows whose part type code is "102" or whose device type is "1" open no screen.
            // Because equals is called on the literals, a null code simply fails the test.
            if ("102".equals(vo.getPartTypeCode())
                    || "1".equals(vo.getDeviceType())) {
                return;
            }
            Intent intent = new Intent(fragment.getContext(), BoxInfoActivity.class);
            intent.putExtra("key_model_id", vo.getDeviceId());
            intent.putExtra("extra_data", fragment.switchroom);
            fragment.startActivity(intent);
        }
    }
}
