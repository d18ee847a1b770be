package com.calratro.iot.user.widget.dynamicgrid;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.calratro.iot.user.widget.appmenu.drag.DragGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a DynamicGridView: holds the items in their current order and moves them when the
 * grid reorders; the item being dragged is left out of the drawing (its cell stays empty).
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DragGridView.DragAdapter {

    private final Context context;
    private final int columnCount;
    private final List<Object> items = new ArrayList<>();
    private int hidePosition = AdapterView.INVALID_POSITION;

    public BaseDynamicGridAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    public Context getContext() {
        return context;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * The items in their current (possibly reordered) order.
     */
    public List<Object> getItems() {
        // A copy, so changing the returned list does not reorder the grid.
        return new ArrayList<>(items);
    }

    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the item, so after a reorder a cell's id stays the same
        // while its item changes.
        return position;
    }

    public boolean isHidden(int position) {
        return position == hidePosition;
    }

    @Override
    public void reorderItems(int fromPosition, int toPosition) {
        // Out-of-range moves are ignored.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) return;
        // toPosition is taken after the removal: moving index 0 to 2 in A B C D gives B C A D.
        items.add(toPosition, items.remove(fromPosition));
        notifyDataSetChanged();
    }

    @Override
    public void setHideItem(int position) {
        // INVALID_POSITION matches no cell, so it shows every item again.
        hidePosition = position;
        notifyDataSetChanged();
    }
}
