/*
 * Adds an edit mode and drag support to the shared menu grid for the user's own menus. The
 * constructor's list is edited in place. reorderItems and removeItem change it and write it to the
 * cache under UsersTemp, and a removal also tells MenuManageActivity to clear the menu's mark.
 * getView hides the cell at hidePosition and, in edit mode, shows a remove badge.
 */
package com.calratro.iot.user.activity.index.appmenu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.appmenu.MenuManageActivity;
import com.calratro.iot.user.activity.index.appmenu.entity.MenuEntity;
import com.calratro.iot.user.util.CacheManager;
import com.calratro.iot.user.widget.appmenu.drag.DragGridView;

import java.io.Serializable;
import java.util.List;

/**
 * "My applications" of the menu manager. In edit mode each cell has a remove badge, and the
 * cells can be dragged into another order; both changes are kept in the working list
 * ("UsersTemp") that the manager saves when editing ends.
 */
public class DragMenuAdapter extends MenuGridAdapter implements DragGridView.DragAdapter {

    private final MenuManageActivity activity;
    private boolean editMode;
    /**
     * Index of the cell drawn invisible, set by the drag grid through setHideItem.
     * INVALID_POSITION hides no cell.
     */
    private int hidePosition = AdapterView.INVALID_POSITION;

    public DragMenuAdapter(MenuManageActivity activity, List<MenuEntity> menus) {
        super(activity, menus);
        this.activity = activity;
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
    public void reorderItems(int fromPosition, int toPosition) {
        // Equal or out-of-range positions are ignored. Otherwise remove-then-insert shifts the
        // cells in between: moving 0 to 2 in [A, B, C, D] gives [B, C, A, D].
        if (fromPosition == toPosition || fromPosition < 0 || toPosition < 0
                || fromPosition >= menus.size() || toPosition >= menus.size()) {
            return;
        }
        MenuEntity moved = menus.remove(fromPosition);
        menus.add(toPosition, moved);
        // Saved on each call, so the cache holds each order produced while a drag goes on.
        saveWorkingList();
        notifyDataSetChanged();
    }

    @Override
    public void setHideItem(int position) {
        hidePosition = position;
        notifyDataSetChanged();
    }

    /**
     * Removes the menu from my applications and clears its mark in the full list.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= menus.size()) return;
        MenuEntity entity = menus.remove(position);
        saveWorkingList();
        activity.deselectEntity(entity, position);
    }

    private void saveWorkingList() {
        // The cast requires the list passed to the constructor to be a Serializable type such as
        // ArrayList. Any other list type throws ClassCastException here.
        CacheManager.getInstance().saveObject(context, (Serializable) menus, "UsersTemp");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        // Visibility is set on every bind, so a recycled view that was hidden shows again once
        // hidePosition moves.
        view.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
        if (editMode) {
            holder.editView.setVisibility(View.VISIBLE);
            holder.editView.setImageResource(R.drawable.ic_menu_remove);
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(position);
                }
            });
        } else {
            // Outside edit mode the base class has hidden the badge. The listener is also dropped,
            // so a recycled cell cannot remove anything.
            holder.editView.setOnClickListener(null);
        }
        return view;
    }
}
