/*
 * Applies a building choice from the pop-up menu to ExtinguisherFragment and then calls onRefresh,
 * so the reload uses the new selection.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.vo.PopMenuVO;

/**
 * 灭火器菜单选择项事件监听器
 */
class ExtinguisherMenuSelectListener implements PopMenuWindow.OnMenuItemClickListener {

    final ExtinguisherFragment fragment;

    ExtinguisherMenuSelectListener(ExtinguisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(PopMenuVO vo, int position) {
        // Position 0 is the "全部" entry and clears selectedBuilding, which means no building
        // filter. Any other position stores the chosen item and shows its name.
        if (position == 0) {
            fragment.leftMenu.setText("全部");
            fragment.selectedBuilding = null;
        } else {
            fragment.selectedBuilding = vo;
            fragment.leftMenu.setText(vo.getName());
        }
        fragment.onRefresh();
    }

}
