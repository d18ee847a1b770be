/*
 * Opens the patrol record screen for the device tapped in the Fragment_DevicesList list, after
 * first hiding the soft keyboard of the fragment's search box.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.PatrolRecordActivity;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.enums.ArchivesType;

/**
 * 设备列表树 - 设备列表项点击事件监听
 */
class DevicesListItemClickListener implements AdapterView.OnItemClickListener {

    final Fragment_DevicesList fragment;

    DevicesListItemClickListener(Fragment_DevicesList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.hideSoftInput(fragment.searchEdit);
        // The adapter's item at the tapped position is cast to DeviceVO; a null item ends the
        // click without navigating.
        DeviceVO vo = (DeviceVO) parent.getItemAtPosition(position);
        if (vo == null) {
            return;
        }
        // The extras are the title string from resources, the device id and the INITAPP archives
        // type as its int code, each under a fixed string key; changing a key changes what the
        // started activity is given.
        Intent i = new Intent(fragment.getActivity(), PatrolRecordActivity.class);
        i.putExtra("key_title", fragment.getResources().getString(R.string.tab_index_fun_jiance_xuncha));
        i.putExtra("extra_deviceid", vo.getId());
        i.putExtra("extra_archivestype", ArchivesType.INITAPP.getTypeInt());
        fragment.startActivity(i);
    }
}
