/*
 * Records the switch chosen from the pop-up menu on the circuits screen and redraws the switch
 * name and state image for it.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.vo.PopMenuVO;

class CircuitsSwitchSelectListener implements PopMenuWindow.OnMenuItemClickListener {
    final ElecMonitorCircuitsActivity activity;

    CircuitsSwitchSelectListener(ElecMonitorCircuitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PopMenuVO item, int position) {
        // Both the clicked position and the item are stored on the activity before the views are
        // updated.
        activity.pageIndex = position;
        activity.popMenu = item;
        activity.switchPointNameText.setText(item.getName());
        // As with the initial display, an id of "1" shows the closed-state image and anything
        // else, null included, shows the open one.
        if ("1".equals(item.getId())) {
            activity.switchStateImage.setImageResource(R.drawable.ic_switch_state_close);
        } else {
            activity.switchStateImage.setImageResource(R.drawable.ic_switch_state_open);
        }
    }
}
