/*
 * Applies a pick from the switch-room pop-up menu. Index 0 clears selectedMenu and puts back the
 * prompt text, any other index stores the menu and shows its name, and every pick records the
 * index and calls onRefresh.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.vo.PopMenuVO;

class CircuitsMenuSelectListener implements PopMenuWindow.OnMenuItemClickListener {
    final ElecMonitorCircuitsFragment fragment;

    CircuitsMenuSelectListener(ElecMonitorCircuitsFragment fragment) {this.fragment = fragment;}
    @Override
    public void onItemClick(PopMenuVO menu, int index) {
        fragment.menuIndex = index;
        if(index == 0) {
            fragment.tvLeftMenu.setText("请选择所属配电室");
            fragment.selectedMenu = null;
        } else {
            fragment.selectedMenu = menu;
            fragment.tvLeftMenu.setText(menu.getName());
        }
        fragment.onRefresh();
    }
}
