/*
 * Handles a child tap in the popup menu's list. It rewrites the select flags of the popup's shared
 * menuData, redraws the list, and then reports the tapped item to the popup's listener.
 */
package com.calratro.iot.user.activity.comm;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.PopMenuVO;

/**
 * Single choice: the tapped entry becomes the selected one, the listener is told and the popup
 * closes.
 */
class PopMenuItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final PopMenuWindow popMenu;

    PopMenuItemClickListener(PopMenuWindow popMenu) {
        this.popMenu = popMenu;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PopMenuVO item = (PopMenuVO) adapter.getItem(position);
        // At most one entry stays selected: the one whose index equals the adapter position.
        // menuData must therefore be the list the adapter shows, in the same order.
        for (int i = 0; i < popMenu.menuData.size(); i++) {
            popMenu.menuData.get(i).setSelect(i == position);
        }
        adapter.notifyDataSetChanged();
        if (popMenu.listener != null && item != null) {
            popMenu.listener.onItemClick(item, position);
        }
        if (popMenu.popupWindow != null) {
            popMenu.popupWindow.c();
        }
    }
}
