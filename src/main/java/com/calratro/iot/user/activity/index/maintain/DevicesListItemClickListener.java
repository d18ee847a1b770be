/*
 * Routes a tap on the device list by the activity's navigation type. In maintenance mode the
 * device is handed to the activity's device info step. In any other mode the archive grid opens
 * for the device, with the device, its id, its name as title, the archive type and the navigation
 * type passed as extras.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.deviceinspect.DeviceArchivesGridActivity;
import com.calratro.iot.user.service.push.jg.Logger;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.DevicesNaviType;

class DevicesListItemClickListener implements AdapterView.OnItemClickListener {
    final DevicesListActivity activity;

    DevicesListItemClickListener(DevicesListActivity activity) {
        this.activity = activity;
    }

    /**
     * 列表项选中，维保时跳转至设备维保页面，否则跳转至设备档案页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideSoftInput(activity.searchEdit);
        DeviceVO vo = (DeviceVO) parent.getItemAtPosition(position);
        if (vo == null) {
            return;
        }
        if (activity.naviType == DevicesNaviType.MAINTAIN) {
            activity.gotoDevicesInfoActivity(vo);
        }else{
            Logger.d("==== devicelistActivity","devicesNaviType = " + activity.naviType);
            Intent intent=new Intent(activity, DeviceArchivesGridActivity.class);
            intent.putExtra("extra_data", vo);
            // A null device id is sent as an empty string, so this extra is never null.
            intent.putExtra("extra_deviceid", vo.getId() == null ? "" : vo.getId());
            intent.putExtra("key_title", vo.getName());
            // The archive type is always the device type, whatever the navigation type.
            intent.putExtra("extra_archivestype", ArchivesType.DEVICE.getTypeInt());
            intent.putExtra("extra_navtype", activity.naviType.getType());
            activity.startActivity(intent);
        }
    }
}
