/*
 * Handles a filter result for the real-time monitor list: a single condition of widget type 4
 * filters the loaded rows through the adapter's filter, and anything else reruns the device
 * queries.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.List;

class RealTimeFilterListener implements RFilterQueryDropDownMenu.FilterResultListener {
    final Fragment_RealTimeMonitor realTimeMonitor;

    RealTimeFilterListener(Fragment_RealTimeMonitor realTimeMonitor){
        this.realTimeMonitor=realTimeMonitor;
    }

    @Override
    public void onFilterResult(List<ConditionVo> conditions) {
        if (conditions != null && conditions.size() == 1 && (conditions.get(0).getWidget() == 4)) {
            // The value under the first key in the map's iteration order is the search text, so
            // the map must hold an entry.
            String[] keys = conditions.get(0).getMap().keySet().toArray(new String[conditions.get(0).getMap().size()]);
            String search = conditions.get(0).getMap().get(keys[0]);
            realTimeMonitor.adapter.getFilter().filter(search);
            realTimeMonitor.hideSoftInput(realTimeMonitor.dropDownMenu);
        } else {
            // cancelAll drops every pending device query before the refresh.
            if (realTimeMonitor.devicesQuery != null) {
                realTimeMonitor.devicesQuery.cancelAll();
            }
            realTimeMonitor.onRefresh();
        }
    }
}
