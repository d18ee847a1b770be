/*
 * Opens the archives screen for a tapped device after hiding the search field's keyboard.
 */
package com.calratro.iot.user.activity.index.supplydistribution.device;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.deviceinspect.DeviceArchivesGridActivity;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.enums.ArchivesType;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_Device_List listFragment;

    DeviceItemClickListener(Fragment_Device_List listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 隐藏键盘
        listFragment.hideKeyboard(listFragment.searchEdit);
        DeviceVO device = (DeviceVO) parent.getItemAtPosition(position);
        // The keyboard is already hidden even when the tapped position yields no item; a null item
        // opens nothing.
        if (device == null) {
            return;
        }
        // 设备详情
        Intent intent = new Intent(listFragment.getActivity(), DeviceArchivesGridActivity.class);
        // Intent.putExtra accepts the whole DeviceVO only if it is Parcelable or Serializable.
        intent.putExtra("extra_data", device);
        // A null id is sent as an empty string, so the extra is always a String.
        intent.putExtra("extra_deviceid", device.getId() == null ? "" : device.getId().toString());
        intent.putExtra("key_title", device.getName());
        // The archives type travels as the int form of DEVICE.
        intent.putExtra("extra_archivestype", ArchivesType.DEVICE.getTypeInt());
        listFragment.startActivity(intent);
    }
}
