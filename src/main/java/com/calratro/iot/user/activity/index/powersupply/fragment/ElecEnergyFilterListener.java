/*
 * Routes the energy statistics drop-down filter result. A single condition of widget type 4
 * filters the already loaded adapter rows locally. Any other result, null included, cancels a
 * running load and reloads.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.List;

class ElecEnergyFilterListener implements RFilterQueryDropDownMenu.FilterResultListener {

    final ElecEnergyStatisticsFragment fragment;

    ElecEnergyFilterListener(ElecEnergyStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterResult(List<ConditionVo> list) {
        if (list != null && list.size() == 1 && list.get(0).getWidget() == 4) {
            // The value stored under the map's first key becomes the filter text.
            String name = list.get(0).getMap().keySet().toArray(new String[list.get(0).getMap().size()])[0];
            String conditionName = list.get(0).getMap().get(name);

            fragment.adapter.getFilter().filter(conditionName);
            // Closes the soft keyboard tied to the filter menu once the local filter is applied.
            fragment.hideKeyboard(fragment.filterMenu);
        } else {
            if (fragment.dataLoader != null) {
                fragment.dataLoader.cancel();
            }
            fragment.onRefresh();
        }

    }
}
