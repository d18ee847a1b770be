/*
 * Supplies cells for a dynamic grid: each cell inflates one layout that holds a single title
 * TextView and shows the id of the TabVo at its position. The column count is passed through to
 * the base adapter, whose items getItem returns by position.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.TabVo;
import com.calratro.iot.user.widget.dynamicgrid.BaseDynamicGridAdapter;

public class DynamicGridAdapter extends BaseDynamicGridAdapter {

    public DynamicGridAdapter(Context context, int columnCount) {
        super(context, columnCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicGridHolder holder;
        // A recycled cell already carries its holder in its tag, so findViewById runs only once
        // for each inflated view.
        if (convertView != null) {
            holder = (DynamicGridHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.grid_item_dynamic, null, false);
            holder = new DynamicGridHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tvMenuTitle);
            convertView.setTag(holder);
        }

        TabVo item = (TabVo) getItem(position);
        holder.titleView.setText(item.getId());

        return convertView;
    }

    class DynamicGridHolder {
        TextView titleView;

    }
}
