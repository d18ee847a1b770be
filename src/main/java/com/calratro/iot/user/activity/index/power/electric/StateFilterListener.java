/*
 * Applies the state page's filter result. A single search-box condition filters the loaded list
 * locally by its keyword and hides the keyboard. Any other set cancels the pending device-list
 * request, resets the device id to "0" and refreshes.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.List;

class StateFilterListener implements RFilterQueryDropDownMenu.FilterResultListener {

    final Fragment_Electric_State state;

    StateFilterListener(Fragment_Electric_State state) {
        this.state = state;
    }

    @Override
    public void onFilterChanged(List<ConditionVo> conditionVos) {
        if (conditionVos != null && conditionVos.size() == 1 && conditionVos.get(0).getWidget() == 4) {//收索框
            // The keyword is the value stored under the first key that the condition map's key set
            // yields.
            String[] key = conditionVos.get(0).getMap().keySet().toArray(new String[conditionVos.get(0).getMap().size()]);
            String keyword = conditionVos.get(0).getMap().get(key[0]);
            state.adapter.getFilter().filter(keyword);
            state.hideKeyboard(state.filterMenu);
        } else {
            // Cancelling first means only the refresh's own request stays pending.
            if (state.deviceListRequest != null) {
                state.deviceListRequest.cancel();
            }
            state.deviceId = "0";
            state.onRefresh();
        }
    }
}
