/*
 * Base RecyclerView adapter that owns a single list of items and offers add, insert, remove and
 * clear operations. Most of these notify RecyclerView themselves. The WithoutNotify methods and
 * clearDatas change the list silently, so the caller must notify afterwards. Subclasses create and
 * bind the view holders.
 */
package com.calratro.iot.user.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created once and never reassigned; replacing the data clears and refills this same list.
     */
    private List<T> datas = new ArrayList<T>();
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseRecyclerAdapter2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the live list itself, so changes made through it bypass notification.
     */
    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Positions at or past the end return null instead of throwing; a negative position still
     * throws from List.get.
     */
    public T getItem(int position) {
        if (datas.size() <= position) {
            return null;
        } else {
            return datas.get(position);
        }
    }

    /**
     * Copies the argument's elements into the internal list, so later changes to the caller's list
     * are not seen. A null argument throws NullPointerException from addAll after the old items
     * have already been cleared.
     */
    public void setDatas(List<T> datas) {
        this.datas.clear();
        this.addItems(datas);
    }

    /**
     * Removes the first element equal to data, if any, and refreshes the whole list.
     */
    public void removeItem(T data) {
        this.datas.remove(data);
        notifyDataSetChanged();
    }

    /**
     * Index-based removal notifies only that position, letting RecyclerView animate it; the index
     * must lie between 0 and size minus one.
     */
    public void removeAt(int position) {
        this.datas.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(T data) {
        this.datas.add(data);
        notifyDataSetChanged();
    }

    public void addItems(List<T> data) {
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    public void addItemsWithoutNotify(List<T> data) {
        this.datas.addAll(data);
    }

    public void replaceItemsWithoutNotify(List<T> data) {
        this.datas.clear();
        addItemsWithoutNotify(data);
    }

    public void addItemWithoutNotify(T data) {
        this.datas.add(data);
    }

    public void clearDatas() {
        datas.clear();
    }

    public void clearAll() {
        clearDatas();
        notifyDataSetChanged();
    }

    // Other names the screens use for the same work; each notifies the adapter.
    public void setData(List<T> datas) { setDatas(datas); }
    public void setItems(List<T> datas) { setDatas(datas); }
    public void replaceData(List<T> datas) { setDatas(datas); }
    public void addData(List<T> data) { addItems(data); }
    public void appendData(List<T> data) { addItems(data); }
    public void clear() { clearAll(); }
    public void clearData() { clearAll(); }

    public void insertItem(T t, int pos) {
        this.datas.add(pos, t);
        notifyItemInserted(pos);
    }

    public void removeItemAt(int pos) {
        this.datas.remove(pos);
        notifyItemRemoved(pos);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
