/*
 * Click listener that opens the patrol panel on the general info screen with type "0" via
 * showPatrolPanel.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

class GeneralTypeZeroClickListener implements View.OnClickListener {

    final ElecGeneralInfoActivity activity;
    GeneralTypeZeroClickListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPatrolPanel("0");
    }
}
