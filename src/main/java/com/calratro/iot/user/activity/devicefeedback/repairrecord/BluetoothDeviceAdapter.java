/*
 * Binds scanned BLE devices to list rows, showing each device's name and address and reusing row
 * views through a holder stored in the view tag.
 */
package com.calratro.iot.user.activity.devicefeedback.repairrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.user.R;
import com.vise.baseble.model.BluetoothLeDevice;

public class BluetoothDeviceAdapter extends BaseListAdapter<BluetoothLeDevice> {

    public BluetoothDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder deviceViewHolder;
        // A recycled row already carries its holder in the tag, so the child lookups happen only
        // when a row is first inflated.
        if (convertView != null) {
            deviceViewHolder = (DeviceViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_bluetooth, null);
            deviceViewHolder = new DeviceViewHolder();
            deviceViewHolder.nameText = convertView.findViewById(R.id.tvTitle);
            deviceViewHolder.addressText = convertView.findViewById(R.id.tvContent);
            convertView.setTag(deviceViewHolder);
        }
        //获取当前数据并渲染视图
        BluetoothLeDevice device = getItem(position);
        if (device != null && device.getDevice() != null) {
            String name = device.getDevice().getName();
            // A null or empty name falls back to "Unknown service".
            if (name != null && !name.isEmpty()) {
                deviceViewHolder.nameText.setText(name);
            } else {
                deviceViewHolder.nameText.setText("Unknown service");
            }
            deviceViewHolder.addressText.setText(device.getDevice().getAddress());
        } else {
            // The address is cleared here so a recycled row does not keep the previous device's
            // address.
            deviceViewHolder.nameText.setText("Unknown service");
            deviceViewHolder.addressText.setText("");
        }
        return convertView;
    }

    /**
     * Holds the two text views of one row, found once per inflated row.
     */
    class DeviceViewHolder {
        TextView nameText;
        TextView addressText;
    }
}
