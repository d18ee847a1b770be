/*
 * Click listener that asks the general info activity to show its patrol panel for type "2".
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

class GeneralTypeTwoClickListener implements View.OnClickListener {

    final ElecGeneralInfoActivity activity;
    GeneralTypeTwoClickListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPatrolPanel("2");
    }
}
