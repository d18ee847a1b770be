/*
 * Handles taps on group headers of the expandable menu. Returning true marks the tap as handled,
 * so the list's default collapse and expand is skipped and the groups expanded in showAllMenus
 * stay open.
 */
package com.calratro.iot.user.activity.index.appmenu;

import android.view.View;
import android.widget.ExpandableListView;

import com.calratro.iot.user.activity.index.appmenu.entity.MenuEntity;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MenuManageActivity activity;

    GroupClickListener(MenuManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        MenuEntity menuFirstLevelEntity = activity.allMenus.get(groupPosition);
        return true;
    }
}
