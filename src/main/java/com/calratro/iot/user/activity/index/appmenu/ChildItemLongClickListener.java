/*
 * Turns a long press on an expandable-list child into edit mode for both adapters by switching the
 * first options item's title from "管理" to "完成".
 */
package com.calratro.iot.user.activity.index.appmenu;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

class ChildItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MenuManageActivity activity;

    ChildItemLongClickListener(MenuManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        MenuItem menuItem = null;
        if (activity.getMenu() != null && activity.getMenu().size() > 0) {
            menuItem = activity.getMenu().getItem(0);
        }
        if (menuItem != null && menuItem.getTitle().equals("管理")) {
            menuItem.setTitle("完成");
            // expandAdapter needs no null check here, because this listener is attached only after
            // showAllMenus has created it.
            activity.gridAdapter.enterEditMode();
            activity.expandAdapter.enterEditMode();
        }
        // Returning false leaves the event unconsumed. Any click that follows finds the title
        // already set to "完成", so the click listener ignores it.
        return false;
    }
}
