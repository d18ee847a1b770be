/*
 * Opens the full-screen electric energy view in total-power mode on click, without naming any
 * device, and plays a zoom transition.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.ElectricEnergyFullScreenActivity;

class ElecEnergyFullScreenClickListener implements View.OnClickListener {

    final ElecEnergyStatisticsFragment fragment;

    ElecEnergyFullScreenClickListener(ElecEnergyStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ElectricEnergyFullScreenActivity.class);
        intent.putExtra("key_type", "POWER_TOTAL");
        fragment.startActivity(intent);
        // This runs right after startActivity so the zoom animations replace the default
        // transition of that launch.
        fragment.getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

}
