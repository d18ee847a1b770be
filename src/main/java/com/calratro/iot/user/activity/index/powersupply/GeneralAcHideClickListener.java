/*
 * Click listener that hides the general info screen's hiddenEventView panel by setting it to GONE,
 * which also frees its layout space.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

class GeneralAcHideClickListener implements View.OnClickListener {

    final ElecGeneralInfoActivity activity;
    GeneralAcHideClickListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hiddenEventView.setVisibility(View.GONE);
    }
}
