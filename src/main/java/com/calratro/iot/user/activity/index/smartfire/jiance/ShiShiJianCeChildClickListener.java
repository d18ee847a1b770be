/*
 * Toggles the tapped option in or out of the selected grid list, then resyncs the grid adapter,
 * the option adapter's selection and the edit buttons.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.TabVo;

import java.util.List;

// 全部选项：点击添加或移除该项
class ShiShiJianCeChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ShiShiJianCeActivity activity;

    ShiShiJianCeChildClickListener(ShiShiJianCeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TabVo tab = (TabVo) adapter.getItem(position);
        if (tab == null) {
            return;
        }
        List<Object> items = activity.gridAdapter.getItems();
        int index = -1;
        // Matches by id, not by instance, so an equal-id TabVo from the option list finds its grid
        // copy; only the first match is removed.
        for (int i = 0; i < items.size(); i++) {
            if (((TabVo) items.get(i)).getId() == tab.getId()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            items.remove(index);
        } else {
            items.add(tab);
        }
        activity.gridAdapter.setItems(items);
        // Rebuilds the option marks from the same list the grid now holds, so both views agree.
        activity.allOptionAdapter.setSelectedFromObjects(items);
        // The change is kept only when the complete button is pressed.
        activity.completeButton.setVisibility(View.VISIBLE);
        activity.closeIcon.setVisibility(View.GONE);
    }

}
