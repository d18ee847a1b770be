/*
 * Hands fullscreen-button clicks to the activity's OrientationUtils.resolveByClick; onBackPressed
 * also reaches it by calling performClick on that button.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shipin;

import android.view.View;

class FullscreenClickListener implements View.OnClickListener {
    final PorotectionShiPinInfoActivity activity;

    FullscreenClickListener(PorotectionShiPinInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orientationUtils.resolveByClick();
    }
}
