/*
 * Routes a tapped menu cell by looking up the entity at the same position in the fragment's
 * menuEntities and passing its id, with the activity, to MenuRouter.
 */
package com.calratro.iot.user.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.appmenu.entity.MenuEntity;
import com.calratro.iot.user.util.MenuRouter;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final Fragment_Index fragment;

    MenuItemClickListener(Fragment_Index fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        fragment.menuEntities.get(position).getTitle();
        // The position must index menuEntities in the adapter's order; a position outside the list
        // throws.
        String id = fragment.menuEntities.get(position).getId();
        MenuRouter.route(fragment.getActivity(), id);
    }
}
