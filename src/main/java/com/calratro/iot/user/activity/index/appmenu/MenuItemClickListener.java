/*
 * Opens the tapped menu in the user's own grid when the grid adapter is not in edit mode. The
 * position indexes userMenus directly, because gridAdapter is built over that same list.
 */
package com.calratro.iot.user.activity.index.appmenu;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.appmenu.entity.MenuEntity;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuManageActivity activity;

    MenuItemClickListener(MenuManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.e("setOnItemClickListener", activity.gridAdapter.isEditMode() + "");
        // During edit mode taps are ignored, so that items can be dragged or removed instead of
        // opened.
        if (!activity.gridAdapter.isEditMode()) {
            MenuEntity gridEntity = activity.userMenus.get(position);
            activity.onEntityClick(gridEntity);
        }
    }
}
