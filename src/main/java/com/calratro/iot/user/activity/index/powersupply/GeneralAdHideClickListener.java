/*
 * Click listener that closes the general info screen's patrolView panel by setting it to GONE,
 * removing it from layout.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

class GeneralAdHideClickListener implements View.OnClickListener {

    final ElecGeneralInfoActivity activity;
    GeneralAdHideClickListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.patrolView.setVisibility(View.GONE);
    }
}
