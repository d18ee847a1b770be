/*
 * Opens the full-screen energy view for a tapped list row. It passes total-power mode plus the
 * row's device id and name, both read from the fragment's adapter data.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.ElectricEnergyFullScreenActivity;

class ElecEnergyItemClickListener implements AdapterView.OnItemClickListener {

    final ElecEnergyStatisticsFragment fragment;

    ElecEnergyItemClickListener(ElecEnergyStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), ElectricEnergyFullScreenActivity.class);
        intent.putExtra("key_type", "POWER_TOTAL");
        // Both extras come from the same adapter entry at the tapped position, so they describe
        // one row.
        intent.putExtra("key_uid", fragment.adapter.getDatas().get(position).getDeviceId());
        intent.putExtra("nfcble_name", fragment.adapter.getDatas().get(position).getName());
        fragment.startActivity(intent);
        // Uses the same zoom transition as the full-screen button, applied right after the launch.
        fragment.getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
