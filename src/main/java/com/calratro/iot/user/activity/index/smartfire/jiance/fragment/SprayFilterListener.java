/*
 * Applies the spray screen's filter bar result as the device name, then hides the keyboard,
 * cancels any running request and refreshes.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.List;

/**
 * 喷淋---过滤栏查询事件
 */
class SprayFilterListener implements RFilterQueryDropDownMenu.FilterResultListener {
    final Fragment_SimpleSpray spray;

    SprayFilterListener(Fragment_SimpleSpray fragment_simpleSpray) {
        spray = fragment_simpleSpray;
    }

    @Override
    public void onFilterResult(List<ConditionVo> list) {
        // Only a list holding exactly one condition whose widget type is 4 is used. A null list,
        // an empty list or several conditions are ignored.
        if (list == null || list.size() != 1 || list.get(0).getWidget() != 4) {
            return;
        }
        // The value stored under the first key in the condition map's own iteration order becomes
        // the device name.
        String[] objects = list.get(0).getMap().keySet().toArray(new String[list.get(0).getMap().size()]);
        String deviceName = list.get(0).getMap().get(objects[0]);
        spray.deviceName = deviceName;
        spray.hideKeyboard((View) spray.dropDownMenu);
        if (spray.requestTask != null) {
            spray.requestTask.cancel();
        }
        spray.onRefresh();
    }
}
