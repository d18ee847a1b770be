/*
 * Reacts to the device list adapter finishing a load by showing or hiding the letter side bar and
 * the catalog label of Fragment_DevicesList. When there are items, it also sets that label to the
 * first letter of the first item's sort key. It writes the fragment's views directly, so they must
 * exist before the adapter reports a load.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.util.Log;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.adapter.callback.DeviceCallback;
import com.calratro.iot.user.vo.DeviceVO;

import java.util.List;
import java.util.Locale;

/**
 * 设备列表树 - 适配器通知回退事件监听
 */
class DevicesListCatalogCallback implements DeviceCallback {

    final Fragment_DevicesList fragment;

    DevicesListCatalogCallback(Fragment_DevicesList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<DeviceVO> vos) {
        // A null or empty list hides both the side bar and the catalog label, since there is
        // nothing to index.
        if (vos == null || vos.size() == 0) {
            fragment.sideBar.setVisibility(View.GONE);
            fragment.catalogText.setVisibility(View.GONE);
        } else {
            fragment.sideBar.setVisibility(View.VISIBLE);
            fragment.catalogText.setVisibility(View.VISIBLE);
            DeviceVO vo = vos.get(0);
            if (vo != null && StringUtils.isNotBlank(vo.getSortKey())) {
                try {
                    // Example: a sort key of "abc" gives "A". The locale is fixed so that case
                    // mapping does not depend on the device's locale. Any failure here is only
                    // printed, and the label keeps its previous text.
                    String catalog = vo.getSortKey().substring(0,1).toUpperCase(Locale.CHINA);
                    Log.d("device_catalog", "publishResults--" + catalog);
                    fragment.catalogText.setText(catalog);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
