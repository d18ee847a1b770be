/*
 * Long press on the user's grid. If not already editing, it enters edit mode and shows the drag
 * tip. In both cases it then starts dragging the pressed item.
 */
package com.calratro.iot.user.activity.index.appmenu;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

class MenuItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MenuManageActivity activity;

    MenuItemLongClickListener(MenuManageActivity activity) {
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
            activity.gridAdapter.enterEditMode();
            // expandAdapter stays null when no "All" menus were cached, so it is checked here.
            if (activity.expandAdapter != null) {
                activity.expandAdapter.enterEditMode();
            }
            activity.dragTip.setVisibility(View.VISIBLE);
        }
        // 我的应用
        activity.gridView.startDrag(position);
        return false;
    }
}
