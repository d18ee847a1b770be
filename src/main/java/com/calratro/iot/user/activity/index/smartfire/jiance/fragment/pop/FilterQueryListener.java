package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.view.View;

import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.List;

/**
 * A single condition with widget 4 filters the loaded rows locally by its first map value; any
 * other selection cancels the point task and reloads from the first page.
 */
class FilterQueryListener implements RFilterQueryDropDownMenu.FilterResultListener {
    final Fragment_ReaOneMonitor monitor;

    FilterQueryListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onFilterResult(List<ConditionVo> filters) {
        if (filters != null && filters.size() == 1 && filters.get(0).getWidget() == 4 ) {
            // Takes the first key of the map; an empty map would throw here.
            final String[] dataKey = filters.get(0).getMap().keySet().toArray(new String[filters.get(0).getMap().size()]);
            final String key = filters.get(0).getMap().get(dataKey[0]);
            monitor.adapter.getFilter().filter(key);
            monitor.hideKeyboard((View) monitor.filterMenu);
        } else {
            if (monitor.pointTask != null) {
                monitor.pointTask.cancel();
            }
            monitor.onRefresh();
        }
    }
}
