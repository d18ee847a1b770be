/*
 * Opens PlanDevicesDetailsActivity for the tapped plan record, passing the record itself as
 * extra_data.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.deviceinspect.PlanDevicesDetailsActivity;
import com.calratro.iot.user.vo.PlanRecordsVo;

class PlanItemClickListener implements AdapterView.OnItemClickListener {

    final Fragment_Inspection_Plan plan;

    PlanItemClickListener(Fragment_Inspection_Plan plan) {
        this.plan = plan;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The click position is used directly as an index into the adapter's data list, and a null
        // entry is ignored so no activity is started for it.
        PlanRecordsVo model = (PlanRecordsVo) plan.adapter.getDatas().get(position);
        if (model == null) {
            return;
        }
        Intent intent = new Intent(plan.getActivity(), PlanDevicesDetailsActivity.class);
        intent.putExtra("extra_data", model);
        plan.startActivity(intent);
    }
}
