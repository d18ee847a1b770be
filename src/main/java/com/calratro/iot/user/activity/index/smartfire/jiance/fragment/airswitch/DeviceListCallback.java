/*
 * Fills the device list of the timing task screen from the server reply. It keeps the earlier
 * selected index when the index still fits, marks that device selected, records its id as pointId
 * and starts loading its timing tasks.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.ResData;

class DeviceListCallback implements TaskCallback {
    final AirSwitchTimingTaskActivity activity;

    DeviceListCallback(AirSwitchTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        // On any other code, activity.devices keeps its previous list, which is shown again below.
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            activity.devices = activity.parseJsonList(resData.getData(), FireFightingDeviceVO.class);
        }
        // selectedPosition must be inside the list; if it is not, the first device is selected,
        // and an empty list is still shown.
        if (activity.devices != null && activity.devices.size() <= activity.position) {
            // For example, position 3 with a two-item list falls back to 0.
            activity.position = 0;
        }
        // After the reset above, this test fails only for an empty list, which goes to the else
        // branch and just clears the adapter.
        if (activity.devices != null && activity.devices.size() > activity.position) {
            //查询定时任务列表
            activity.pointId = activity.devices.get(activity.position).getId();
            // 设置被选中
            activity.devices.get(activity.position).setSelect(true);
            //刷新数据
            activity.loadTasks(activity.devices.get(activity.position).getId());
            // The select flag is set before the adapter receives the list, so the highlight shows
            // on the first draw.
            activity.deviceAdapter.clearAndAppendData(activity.devices);
        } else if (activity.devices != null) {
            activity.deviceAdapter.clearAndAppendData(activity.devices);
        }
    }

    @Override
    public void onFinished() {

    }
}
