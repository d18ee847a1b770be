/*
 * Routes a tap on a child row of the expandable menu to MenuManageActivity.onEntityClick, but only
 * outside edit mode. Edit mode is read from the first options item: its title is "管理" when not
 * editing and "完成" while editing.
 */
package com.calratro.iot.user.activity.index.appmenu;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.appmenu.entity.MenuEntity;

class ChildItemClickListener implements AdapterView.OnItemClickListener {
    final MenuManageActivity activity;

    ChildItemClickListener(MenuManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MenuItem menuItem = null;
        if (activity.getMenu() != null && activity.getMenu().size() > 0) {
            menuItem = activity.getMenu().getItem(0);
        }
        // In edit mode (title "完成") taps do nothing, and only MenuEntity items are forwarded.
        if (menuItem != null && menuItem.getTitle().equals("管理")) {
            Object item = adapterView.getItemAtPosition(position);
            if (item instanceof MenuEntity) {
                MenuEntity menuSecondLevelEntity = (MenuEntity) item;
                activity.onEntityClick(menuSecondLevelEntity);
            }
        }
    }
}
