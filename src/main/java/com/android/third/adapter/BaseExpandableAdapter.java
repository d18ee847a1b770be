/*
 * Holds one list of group items for an expandable list and leaves child counts, child items and
 * both row views to subclasses. Each method that changes the list calls notifyDataSetChanged so
 * the attached view redraws, unless its name ends in NotNotify; those variants let a caller batch
 * several edits and notify once.
 */
package com.android.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandableAdapter<T> extends BaseExpandableListAdapter {

    private Context context;

    /**
     * Group items; an item's index is the group position every getter below uses.
     */
    private List<T> datas = new ArrayList<>();

    public BaseExpandableAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * 清除原有数据,并且添加新数据
     */
    public void clearAndAppendData(List<T> datas) {
        this.datas.clear();
        // appendDatas does the single refresh, so the clear and the add reach the view together.
        appendDatas(datas);
    }

    /**
     * 根据指定对象移除
     */
    public void removeData(T t) {
        datas.remove(t);
        notifyDataSetChanged();
    }

    /**
     * 根据位置移除
     */
    public void removeData(int index) {
        // Removal goes by the fetched element, so with duplicates the first equal item is removed,
        // which may sit before index; an index outside 0..size-1 throws from get.
        T t = datas.get(index);
        datas.remove(t);
        notifyDataSetChanged();
    }

    /**
     * 添加一条数据
     */
    public void appendData(T t) {
        datas.add(t);
        notifyDataSetChanged();
    }

    /**
     * 添加一组数据
     */
    public void appendDatas(List<T> newdatas) {
        datas.addAll(newdatas);
        notifyDataSetChanged();
    }

    /**
     * 添加一组数据，不刷新
     */
    public void appendDatasNotNotify(List<T> newdatas) {
        datas.addAll(newdatas);
    }

    /**
     * 清除原有数据并添加一组数据，不刷新
     */
    public void clearAndAppendDataNotNotify(List<T> newdatas) {
        datas.clear();
        appendDatasNotNotify(newdatas);
    }

    /**
     * 添加一条数据，不刷新
     */
    public void appendDataNotNotify(T t) {
        datas.add(t);
    }

    /**
     * 清除数据，不刷新
     */
    public void clearDatasNotNotify() {
        datas.clear();
    }


    /**
     * 清除数据
     */
    public void clearDatas() {
        clearDatasNotNotify();
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Sums the subclass's child counts over all groups; groups with 2, 0 and 4 children give 6.
     */
    public int getAllChildrenCount() {
        int allChild = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            allChild += getChildrenCount(i);
        }
        return allChild;
    }

    @Override
    public T getGroup(int groupPosition) {
        // An empty list yields null for any position, while a non-empty list with an out-of-range
        // position throws.
        if (datas == null || datas.size() == 0) {
            return null;
        }
        return datas.get(groupPosition);
    }

    @Override
    public abstract int getChildrenCount(int groupPosition);

    @Override
    public abstract Object getChild(int groupPosition, int childPosition);

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which shift after removals, and hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within a group, so they repeat across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    @Override
    public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
