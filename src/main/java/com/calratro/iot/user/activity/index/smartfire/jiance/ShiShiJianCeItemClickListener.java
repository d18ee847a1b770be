/*
 * A tap on a grid tile removes it from the selected list; the option adapter's marks then follow
 * the shortened list.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

// 单击隐藏该项（从选中项中移除）
class ShiShiJianCeItemClickListener implements AdapterView.OnItemClickListener {

    final ShiShiJianCeActivity activity;

    ShiShiJianCeItemClickListener(ShiShiJianCeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> items = activity.gridAdapter.getItems();
        // A position outside the current list changes nothing, so no remove can throw.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        activity.gridAdapter.setItems(items);
        // Keeps the option list's selection marks in step with the grid.
        activity.allOptionAdapter.setSelectedFromObjects(items);
        // The change is kept only when the complete button is pressed.
        activity.completeButton.setVisibility(View.VISIBLE);
        activity.closeIcon.setVisibility(View.GONE);
    }

}
