/*
 * Reacts to the monitor screen's drop-down filter menu. A single condition whose widget value is 4
 * filters the adapter locally by keyword. Any other selection cancels the pending list request and
 * reloads through the activity's onRefresh.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.List;

class FilterQueryListener implements RFilterQueryDropDownMenu.FilterResultListener {
    final RealTimeMonitorActivity activity;

    FilterQueryListener(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(List<ConditionVo> filterConditions) {
        // A null list, an empty list, more than one condition or any other widget value all fall
        // through to the reload branch.
        if (filterConditions != null && filterConditions.size() == 1
                && filterConditions.get(0).getWidget() == 4) {
            // The keyword is the value under whichever key the condition map's key set yields
            // first, so the condition is expected to carry one entry.
            String[] keys = filterConditions.get(0).getMap().keySet().toArray(
                    new String[filterConditions.get(0).getMap().size()]);
            String keyword = filterConditions.get(0).getMap().get(keys[0]);
            // This branch narrows the rows the adapter already holds and makes no network request.
            activity.adapter.getFilter().filter(keyword);
            // 隐藏键盘
            activity.hideSoftInput(activity.dropDownMenu);
        } else {
            // Resetting the request before reloading makes the new filter apply to a fresh query,
            // which starts again from the first page.
            if (activity.listRequest != null) {
                activity.listRequest.cancel();
            }
            activity.onRefresh();
        }
    }
}
