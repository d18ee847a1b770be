/*
 * Opens the power curve full screen. If powerGraph has been set, powerGraph and powerGraph1 are
 * passed together with type gl, and a zoom animation is applied. Clicks before any graph is set do
 * nothing.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.ElecMonitorCircuitsGraphFullScreenActivity;

class EnergyChartClickListener implements View.OnClickListener {
    final ElecEnergyStateFragment fragment;
    EnergyChartClickListener(ElecEnergyStateFragment fragment) {this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        if (fragment.powerGraph == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ElecMonitorCircuitsGraphFullScreenActivity.class);
        intent.putExtra("extra_datas", fragment.powerGraph);
        intent.putExtra("extra_datas1", fragment.powerGraph1);
        intent.putExtra("extra_type", "gl");
        fragment.startActivity(intent);
        // overridePendingTransition has to come right after startActivity for the zoom pair to
        // replace the default transition.
        fragment.getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
