/*
 * Binds each DeviceVO from the paging list to a row that shows only the device name. Each row is
 * inflated once and then reused through a holder kept in the view's tag.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.DeviceVO;

public class DeviceAdapter extends PagingListAdapter<DeviceVO> {
    public DeviceAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView != null) {
            viewHolder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.route_inputs, null);
            viewHolder = new ItemViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.online_user_list_item_textview);
            convertView.setTag(viewHolder);
        }
        final DeviceVO item = getItem(position);
        // A null item returns the row without setting any text.
        if (item != null) {
            viewHolder.nameText.setText(item.getName());
        }
        return convertView;
    }

    class ItemViewHolder {
        TextView nameText;
    }
}
