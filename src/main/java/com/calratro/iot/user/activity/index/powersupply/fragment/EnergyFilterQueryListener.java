/*
 * Applies the result of the filter drop-down. A single condition from widget 4 filters the device
 * list already loaded, using that condition's value, and hides the keyboard. Any other result,
 * null included, cancels the pending device-list request, resets deviceId to "0" and reloads the
 * devices.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.List;
import java.util.Map;

class EnergyFilterQueryListener implements RFilterQueryDropDownMenu.FilterResultListener {
    final ElecEnergyStateFragment fragment;

    EnergyFilterQueryListener(ElecEnergyStateFragment fragment) {this.fragment = fragment;}
    @Override
    public void onQueryResult(List<ConditionVo> conditions) {
        if (conditions != null
                && conditions.size() == 1
                && conditions.get(0).getWidget() == 4) {
            ConditionVo conditionVo = conditions.get(0);
            Map<String, String> keyMaps = conditionVo.getMap();
            // Takes the first key's value.
            String[] keys = keyMaps.keySet().toArray(new String[keyMaps.size()]);
            // keySet iteration order decides which key counts as first, so with several keys the
            // value picked depends on the map's type.
            String value = keyMaps.get(keys[0]);
            fragment.adapter.getFilter().filter(value);
            fragment.hideKeyboard(fragment.filterMenu);
        } else {
            if (fragment.deviceListRequest != null) {
                fragment.deviceListRequest.cancel();
            }
            fragment.deviceId = "0";
            fragment.loadDevices();
        }
    }
}
