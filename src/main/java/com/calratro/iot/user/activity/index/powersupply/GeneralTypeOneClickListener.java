/*
 * Click listener that opens the general info screen's patrol panel with type "1" through
 * showPatrolPanel.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

class GeneralTypeOneClickListener implements View.OnClickListener {

    final ElecGeneralInfoActivity activity;
    GeneralTypeOneClickListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPatrolPanel("1");
    }
}
