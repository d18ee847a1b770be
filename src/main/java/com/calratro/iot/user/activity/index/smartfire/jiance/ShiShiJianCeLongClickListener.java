package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.view.View;
import android.widget.AdapterView;

// 长按进入编辑模式，拖动排版
class ShiShiJianCeLongClickListener implements AdapterView.OnItemLongClickListener {

    final ShiShiJianCeActivity activity;

    ShiShiJianCeLongClickListener(ShiShiJianCeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dynamicGridView.startEditMode(position);
        // The complete button saves the new order; the close icon waits until then.
        activity.completeButton.setVisibility(View.VISIBLE);
        activity.closeIcon.setVisibility(View.GONE);
        // Returning true consumes the long press. No ordinary item click, which would remove the
        // item, follows it.
        return true;
    }

}
