/*
 * Click listener that dismisses the general info screen's eventInfoView panel by making it GONE,
 * so it takes no layout space.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

class GeneralBarHideClickListener implements View.OnClickListener {

    final ElecGeneralInfoActivity activity;
    GeneralBarHideClickListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eventInfoView.setVisibility(View.GONE);
    }
}
