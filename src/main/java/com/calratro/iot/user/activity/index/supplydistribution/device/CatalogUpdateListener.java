/*
 * Updates the device list's catalog header whenever the adapter hands over its device list. With
 * no devices, the side bar and catalog text are hidden. Otherwise both are shown and the catalog
 * text takes the upper-cased first character of the first device's sort key.
 */
package com.calratro.iot.user.activity.index.supplydistribution.device;

import android.util.Log;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.adapter.callback.DeviceCallback;
import com.calratro.iot.user.vo.DeviceVO;

import java.util.List;
import java.util.Locale;

class CatalogUpdateListener implements DeviceCallback {
    final Fragment_Device_List listFragment;

    CatalogUpdateListener(Fragment_Device_List listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onLoaded(List<DeviceVO> devices) {
        if (devices == null || devices.size() == 0) {
            listFragment.sideBar.setVisibility(View.GONE);
            listFragment.catalogText.setVisibility(View.GONE);
            return;
        }
        listFragment.sideBar.setVisibility(View.VISIBLE);
        listFragment.catalogText.setVisibility(View.VISIBLE);
        DeviceVO firstDevice = devices.get(0);
        // A null first device or a blank sort key leaves both views visible but the catalog text
        // unchanged.
        if (firstDevice == null || StringUtils.isBlank(firstDevice.getSortKey())) {
            return;
        }
        String section = "";
        try {
            // For example, a sort key "abc" gives "A". Case mapping uses Locale.CHINA, matching
            // the side-bar letters built by the fragment.
            section = firstDevice.getSortKey().substring(0, 1).toUpperCase(Locale.CHINA);
            Log.d("device_catalog", "publishResults--" + section);
            listFragment.catalogText.setText(section);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
