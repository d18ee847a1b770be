/*
 * Opens ElectricEnergyFullScreenActivity from the general info screen with key_type "POWER" and a
 * zoom transition.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.R;

class ElecGeneralEnergyClickListener implements View.OnClickListener {
    final ElecGeneralInfoActivity activity;

    ElecGeneralEnergyClickListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ElectricEnergyFullScreenActivity.class);
        intent.putExtra("key_type", "POWER");
        activity.startActivity(intent);
        // overridePendingTransition is called right after startActivity, which is when Android
        // applies the custom zoom animations to that switch.
        activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
