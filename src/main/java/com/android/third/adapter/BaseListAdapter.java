/*
 * List adapter over one list it owns. Every change goes through that list. Methods without
 * "NotNotify" call notifyDataSetChanged right after the change, so the view redraws. The NotNotify
 * ones leave the refresh to the caller, which lets several changes share one redraw. Each row is a
 * one-line text view showing the item's string form.
 */
package com.android.third.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one owned list. Methods without "NotNotify" refresh the list view after each
 * change, the others leave that to the caller. Subclasses supply their rows; the base row shows
 * the item's text.
 */
public class BaseListAdapter<T> extends BaseAdapter {

    private Context context;

    /**
     * Never null. getDatas returns this same list, and changes made through it do not refresh the
     * view.
     */
    private List<T> datas = new ArrayList<>();

    public BaseListAdapter(Context context) {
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
    public void clearAndAppendData(List<T> newdatas) {
        datas.clear();
        // A null list clears the adapter and adds nothing, and the view still refreshes.
        appendDatas(newdatas);
    }

    /**
     * 清除原有数据并添加一组数据，不刷新
     */
    public void clearAndAppendDataNotNotify(List<T> newdatas) {
        datas.clear();
        appendDatasNotNotify(newdatas);
    }

    public void removeData(T t) {
        // Removes only the first item that equals t; nothing happens if none does.
        datas.remove(t);
        notifyDataSetChanged();
    }

    public void removeData(int index) {
        // An index outside the list throws. For an adapter of Integer, an int argument selects
        // this overload and removes by position.
        datas.remove(index);
        notifyDataSetChanged();
    }

    public void appendData(T t) {
        datas.add(t);
        notifyDataSetChanged();
    }

    public void appendDataNotNotify(T t) {
        datas.add(t);
    }

    /**
     * A null list adds nothing.
     */
    public void appendDatas(List<T> newdatas) {
        appendDatasNotNotify(newdatas);
        notifyDataSetChanged();
    }

    public void appendDatasNotNotify(List<T> newdatas) {
        if (newdatas != null) {
            datas.addAll(newdatas);
        }
    }

    public void clearDatas() {
        clearDatasNotNotify();
        notifyDataSetChanged();
    }

    public void clearDatasNotNotify() {
        datas.clear();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, so getView can show an empty row.
        if (position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item == null ? "" : String.valueOf(item));
        return convertView;
    }
}
