/*
 * Handles taps on any device-list row by hiding the soft keyboard for the activity's search field.
 * It reads the package-private searchInput, which setupToolbar assigns before registering this
 * listener.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.device;

import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceListActivity activity;

    DeviceItemClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position and id are ignored; a tap has no effect on selection or navigation
        // here.
        activity.hideSoftInput(activity.searchInput);
    }
}
