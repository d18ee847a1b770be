/*
 * Updates the ledger's alphabet side bar and catalog label after a device list is loaded. Null or
 * empty data hides both views. Otherwise both views are shown, and the label is set to the
 * upper-cased first character of the first device's sort key.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.util.Log;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.adapter.callback.DeviceCallback;
import com.calratro.iot.user.vo.DeviceVO;

import java.util.List;
import java.util.Locale;

/**
 * 更新Section Sort
 */
class DeviceLedgerSectionUpdater implements DeviceCallback {

    final DeviceLedgerActivity activity;

    DeviceLedgerSectionUpdater(DeviceLedgerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<DeviceVO> data) {
        if (data == null || data.size() == 0) {// 没任何数据的情况
            activity.sideBar.setVisibility(View.GONE);
            activity.catalogText.setVisibility(View.GONE);
            return;
        }
        activity.sideBar.setVisibility(View.VISIBLE);
        activity.catalogText.setVisibility(View.VISIBLE);
        // Only the first device is read, so the label reflects whichever device sits first in the
        // list. A null first item or a blank sort key leaves the label text unchanged.
        DeviceVO deviceVO = data.get(0);

        if (deviceVO != null && StringUtils.isNotBlank(deviceVO.getSortKey())) {
            try {
                // Locale.CHINA fixes upper-casing regardless of the device's default locale; for
                // example, sort key "abc" gives "A". Any exception is caught and printed, and the
                // label keeps its previous text.
                String catalog = deviceVO.getSortKey().substring(0, 1).toUpperCase(Locale.CHINA);
                Log.d("device_catalog", "publishResults--" + catalog);
                activity.catalogText.setText(catalog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
