/*
 * Changes the statistics building filter from the first drop-down menu. It reloads only when the
 * building id actually changes, and cancels any dataLoader still running first.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.calratro.iot.user.vo.BuildingVO;
import com.hyg.dropdownmenu.DropDownMenu;

class StatisticsDefaultMenuSelectListener implements DropDownMenu.OnDefultMenuSelectListener {
    final ElecEnergyStatisticsFragment fragment;

    StatisticsDefaultMenuSelectListener(ElecEnergyStatisticsFragment fragment) {this.fragment = fragment;}
    @Override
    public void onSelectDefaultMenu(int menuIndex, int position, String showText) {
        if (menuIndex != 0) {
            return;
        }
        if (position == 0) {
            if (fragment.buildingId.equals("0")) {
                return;
            }
            fragment.buildingId = "0";
        } else {
            // Position 0 stands for id "0", so entry n maps to getBuildings() index n - 1; for
            // example, position 3 reads building 2.
            String id = ((BuildingVO) fragment.getBuildings().get(position - 1)).getId();
            if (fragment.buildingId.equals(id)) {
                return;
            }
            fragment.buildingId = id;
        }
        if (fragment.dataLoader != null) {
            fragment.dataLoader.cancel();
        }
        fragment.onRefresh();
    }
}
