/*
 * Opens the system location source settings through the given activity when the dialog's positive
 * button is pressed, so the user can turn GPS on.
 */
package com.calratro.iot.user.activity.message.position.amp;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class GpsSettingsClickListener implements DialogInterface.OnClickListener {

    final NavigationByAmapActivity activity;

    GpsSettingsClickListener(NavigationByAmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button does nothing, and a failure to start the settings screen is only
        // printed.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
