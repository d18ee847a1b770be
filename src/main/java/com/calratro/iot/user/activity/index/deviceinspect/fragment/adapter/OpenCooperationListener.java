/*
 * Click handler for a risk-check row that opens the cooperation screen, passing that row's
 * risk-check item under the "extra_data" intent extra.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment.adapter;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.deviceinspect.CooperationActivity;
import com.calratro.iot.user.vo.DpRiskCheckVO;

class OpenCooperationListener implements View.OnClickListener {

    final RiskCheckAdapter adapter;
    final DpRiskCheckVO item;

    OpenCooperationListener(RiskCheckAdapter adapter, DpRiskCheckVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The intent is built and started from the adapter's context.
        Intent intent = new Intent(adapter.getContext(), CooperationActivity.class);
        intent.putExtra("extra_data", item);
        adapter.getContext().startActivity(intent);
    }

}
