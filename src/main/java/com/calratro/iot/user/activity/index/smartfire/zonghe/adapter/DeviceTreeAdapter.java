/*
 * Renders each DeviceTreesVO of a paged list as one text row that joins the device name and the
 * item name with a hyphen. Row views are reused: a holder kept in the view's tag carries the
 * label, so only a newly inflated row has to look it up.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.DeviceTreesVO;

import java.text.MessageFormat;

public class DeviceTreeAdapter extends PagingListAdapter<DeviceTreesVO> {

    public DeviceTreeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in its tag, so only a fresh inflate
        // calls findViewById. A null item leaves whatever text the reused row showed before.
        DeviceTreeHolder holder;
        if (convertView != null) {
            holder = (DeviceTreeHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.route_inputs, null);
            holder = new DeviceTreeHolder();
            holder.label = (TextView) convertView.findViewById(R.id.online_user_list_item_textview);
            convertView.setTag(holder);
        }
        DeviceTreesVO item = getItem(position);
        if (item != null) {
            // MessageFormat puts getDeviceName() in {0} and getName() in {1}, so "Pump" and "Floor
            // 2" give "Pump-Floor 2". A null argument prints as "null".
            holder.label.setText(MessageFormat.format("{0}-{1}",item.getDeviceName(),item.getName()));
        }
        return convertView;
    }

    class DeviceTreeHolder {
        TextView label;
    }

}
