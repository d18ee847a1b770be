/*
 * Opens the full-screen graph activity with both power graph data sets from the general info
 * screen, tagged with extra_type "gl", using a zoom transition.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.R;

class ElecGeneralGraphClickListener implements View.OnClickListener {
    final ElecGeneralInfoActivity activity;

    ElecGeneralGraphClickListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ElecMonitorCircuitsGraphFullScreenActivity.class);
        // powerGraph and powerGraph1 are read at click time, so the full-screen view gets whatever
        // data the activity holds at that moment.
        intent.putExtra("extra_datas", activity.powerGraph);
        intent.putExtra("extra_datas1", activity.powerGraph1);
        intent.putExtra("extra_type", "gl");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
