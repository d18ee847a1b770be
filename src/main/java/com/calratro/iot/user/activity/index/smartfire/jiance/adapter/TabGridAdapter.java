/*
 * Backs a draggable tab grid: getView shows each TabVo's id in a reused title cell, and moveItem
 * reorders the items after a drag. moveItem copies the data, moves one item from its old index to
 * its new one, and shifts the items between those indexes by one place. It then replaces the
 * adapter's data with the copy through clearAndAppendData.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.TabVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖拽
 */

public class TabGridAdapter extends PagingListAdapter<TabVo> {

    public TabGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabGridHolder holder;
        if (convertView != null) {
            holder = (TabGridHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_dynamic, null);
            holder = new TabGridHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tvMenuTitle);
            convertView.setTag(holder);
        }

        TabVo item = getItem(position);
        holder.titleView.setText(item.getId());

        return convertView;
    }

    /**
     * Both positions must be valid indexes into the data, or the list calls throw
     * IndexOutOfBoundsException; equal positions leave the order unchanged.
     */
    public void moveItem(int beforePosition, int afterPosition) {
        List<TabVo> list = new ArrayList<>();
        // Example with A,B,C,D moving 0 to 2: the copy becomes A,B,A,D, then the loop writes B at
        // index 0 and the saved C at index 1, giving B,C,A,D.
        if (beforePosition < afterPosition) {        //拖动到后面去
            list.clear();
            for (TabVo tabVo : getDatas()) {
                list.add(tabVo);
            }
            TabVo tabVo1 = list.get(afterPosition);
            list.remove(afterPosition);
            list.add(afterPosition, getItem(beforePosition));
            for (int i = beforePosition + 1; i <= afterPosition; i++) {
                list.remove(i - 1);
                if (i != afterPosition) {
                    list.add(i - 1, getItem(i));
                } else {
                    list.add(i - 1, tabVo1);
                }
            }
        } else {        //拖动到前面去
            list.clear();
            for (TabVo tabVo : getDatas()) {
                list.add(tabVo);
            }
            TabVo tabVo1 = list.get(afterPosition);
            list.remove(afterPosition);
            list.add(afterPosition, getItem(beforePosition));
            for (int i = beforePosition - 1; i >= afterPosition; i--) {
                list.remove(i + 1);
                if (i != beforePosition) {
                    list.add(i + 1, getItem(i));
                } else {
                    list.add(i + 1, tabVo1);
                }
            }
        }

        clearAndAppendData(list);
    }


    class TabGridHolder {
        TextView titleView;
    }
}
