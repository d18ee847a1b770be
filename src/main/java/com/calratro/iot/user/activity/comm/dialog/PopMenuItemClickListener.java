/*
 * Handles a tap on a menu row. It marks only the tapped position as selected in the owning menu's
 * items, refreshes the adapter, reports the tapped item to the menu's item listener if one is set,
 * and then calls the popup's c().
 */
package com.calratro.iot.user.activity.comm.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.PopMenuVO;

class PopMenuItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final PopMenuWindow popMenu;

    PopMenuItemClickListener(PopMenuWindow popMenu) {
        this.popMenu = popMenu;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter, but selection is set on popMenu.items by index. The
        // two lists must match position for position.
        PopMenuVO item = (PopMenuVO) adapter.getItem(position);
        for (int i = 0; i < popMenu.items.size(); i++) {
            if(position == i) {
                popMenu.items.get(i).setSelect(true);
            } else {
                popMenu.items.get(i).setSelect(false);
            }
        }
        // A full refresh is needed because up to two rows change: the newly selected one and the
        // one that was selected before.
        adapter.notifyDataSetChanged();
        if(popMenu.itemListener != null) {
            popMenu.itemListener.onItemSelected(item, position);
        }
        if(popMenu.popupWindow != null) {
            popMenu.popupWindow.c();
        }
    }
}
