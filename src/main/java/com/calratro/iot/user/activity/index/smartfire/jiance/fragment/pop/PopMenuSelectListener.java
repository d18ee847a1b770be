/*
 * Applies a device-type choice from the pop-up menu and then reloads. Position 0 sets the label to
 * "全部" and clears selectedDeviceType; any other position stores the chosen PopMenuVO and shows its
 * name. onRefresh runs in both cases.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.vo.PopMenuVO;

class PopMenuSelectListener implements PopMenuWindow.OnMenuItemClickListener {
    final Fragment_ReaOneMonitor monitor;

    PopMenuSelectListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onItemClick(PopMenuVO menuVO, int selectedPosition) {
        if (selectedPosition == 0) {
            monitor.leftMenuText.setText("全部");
            monitor.selectedDeviceType = null;
        } else {
            monitor.selectedDeviceType = menuVO;
            monitor.leftMenuText.setText(menuVO.getName());
        }
        monitor.onRefresh();
    }
}
