package com.calratro.iot.user.activity.index.smartfire.jiance;

import com.calratro.iot.user.widget.dynamicgrid.DynamicGridView;

// 停止移动时，更新排版顺序
class ShiShiJianCeGridListener implements DynamicGridView.OnDropListener {

    final ShiShiJianCeActivity activity;

    ShiShiJianCeGridListener(ShiShiJianCeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionDrop() {
        // The grid adapter already holds the new order; the drag ends here and the complete
        // button (still showing) saves it.
        activity.dynamicGridView.stopEditMode();
        // The option list's selection is marked again from the grid items in their new order, so
        // both adapters agree after a drop.
        activity.allOptionAdapter.setSelectedFromObjects(activity.gridAdapter.getItems());
    }

}
