/*
 * Updates the alphabet index once device data has loaded. A null or empty result hides both the
 * side bar and the floating catalog letter. A non-empty one shows them and sets the letter from
 * the first device's sort key.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.util.Log;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.adapter.callback.DeviceCallback;
import com.calratro.iot.user.vo.DeviceVO;

import java.util.List;
import java.util.Locale;

/**
 * 数据加载监听
 */
class DevicesListResultsListener implements DeviceCallback {
    final DevicesListActivity activity;

    DevicesListResultsListener(DevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<DeviceVO> vos) {
        if (vos == null || vos.size() == 0) {
            activity.sideBar.setVisibility(View.GONE);
            activity.catalogText.setVisibility(View.GONE);
        } else {
            activity.sideBar.setVisibility(View.VISIBLE);
            activity.catalogText.setVisibility(View.VISIBLE);
            // 取排序键的首字母作为目录标题
            DeviceVO deviceVO = vos.get(0);
            // The letter is set only when the first device exists and has a non-blank sort key;
            // otherwise the previous text stays. For a sort key "abc", the first character "a" is
            // upper-cased and "A" is shown.
            if (null != deviceVO && StringUtils.isNotBlank(deviceVO.getSortKey())) {
                try {
                    String catalog = deviceVO.getSortKey().substring(0, 1);
                    catalog = catalog.toUpperCase(Locale.CHINA);
                    Log.d("device_catalog", "publishResults--" + catalog);
                    activity.catalogText.setText(catalog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
