/*
 * Feeds an expandable list whose groups are MenuEntity items with child menus. Each group has one
 * child row, a GridView bound to the group's whole child list through the inner ChildGridAdapter.
 * enterEditMode and exitEditMode toggle editMode, which the badge drawing and the tap handler both
 * read. The notifyDataSetChanged call that follows rebinds the visible grids in the new mode.
 */
package com.calratro.iot.user.activity.index.appmenu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.third.adapter.BaseExpandableAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.appmenu.MenuManageActivity;
import com.calratro.iot.user.activity.index.appmenu.entity.MenuEntity;

import java.util.List;

/**
 * All applications of the menu manager, by group: the group title, then one child row holding a
 * grid of the group's menus. In edit mode a menu not yet in my applications has an add badge and
 * a tap adds it; otherwise a tap opens the menu.
 */
public class MenuExpandableAdapter extends BaseExpandableAdapter<MenuEntity> {

    private final MenuManageActivity activity;
    private boolean editMode;

    public MenuExpandableAdapter(MenuManageActivity activity, List<MenuEntity> groups) {
        super(activity);
        this.activity = activity;
        // Adds the groups without notifying, since nothing is attached to the adapter yet while
        // the constructor runs.
        appendDatasNotNotify(groups);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: the grid row that holds all of that group's menus.
        return 1;
    }

    @Override
    public List<MenuEntity> getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the single child row stands for the whole list. A group
        // built without children yields null here, which MenuGridAdapter counts as an empty grid.
        return getGroup(groupPosition).getChilds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_menu_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvMenuGroupTitle)).setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_menu_group_grid, parent, false);
        }
        GridView gridView = (GridView) convertView.findViewById(R.id.gvMenuGroup);
        final List<MenuEntity> children = getChild(groupPosition, childPosition);
        // A fresh adapter is made on each bind, so a recycled row always shows the current group's
        // menus.
        gridView.setAdapter(new ChildGridAdapter(children));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuEntity entity = children.get(position);
                // Outside edit mode a tap opens the menu. In edit mode a tap adds a menu that is
                // not yet selected, and a tap on a selected menu does nothing.
                if (!editMode) {
                    activity.onEntityClick(entity);
                } else if (!entity.getSelect()) {
                    activity.selectEntity(entity);
                }
            }
        });
        return convertView;
    }

    /**
     * An inner class rather than a static one, so it can read the outer adapter's editMode and
     * activity.
     */
    private class ChildGridAdapter extends MenuGridAdapter {
        ChildGridAdapter(List<MenuEntity> menus) {
            super(activity, menus);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ViewHolder holder = (ViewHolder) view.getTag();
            // The base getView has already hidden the badge, so only edit mode needs work here:
            // the selected icon for menus already chosen, the add icon otherwise.
            if (editMode) {
                holder.editView.setVisibility(View.VISIBLE);
                holder.editView.setImageResource(getItem(position).getSelect()
                        ? R.drawable.ic_menu_selected : R.drawable.ic_menu_add);
            }
            return view;
        }
    }
}
