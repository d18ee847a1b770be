/*
 * After the energy device list loads, picks which group of the fragment's expandable list to
 * expand. The choice is driven by expandedPosition, which is -2 by default, -1 when nothing is
 * open, or else a group index. The data argument only gates the work, so a null or empty result
 * expands nothing.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.calratro.iot.user.adapter.callback.DeviceEnergyCallback;
import com.calratro.iot.user.vo.DeviceEnergyVO;

import java.util.List;

class EnergyDevicesLoadCallback implements DeviceEnergyCallback {
    final ElecEnergyStateFragment fragment;

    EnergyDevicesLoadCallback(ElecEnergyStateFragment fragment) {this.fragment = fragment;}
    @Override
    public void onLoaded(List<DeviceEnergyVO> data) {
        if (data == null || data.size() == 0 ) {
            return;
        }
        /***********************************************************************
         * 加载完以后，expandedPosition有几种可能：
         * 1 0-20的某个值
         * 2 -1  无选中，不展开
         * 3 -2  默认值，需要展开第一组
         */
        if (fragment.expandedPosition >= 0 && fragment.expandedPosition < 20 && fragment.adapter.getGroupCount() < 50) {
            // 当前展开的设备已有测点数据时，同步到数据集中的同一设备并展开该设备所在组
            boolean isSendSuccess = false;
            // index counts the rows of getDatas() before the row whose id matches deviceNow, which
            // gives the group position to expand.
            DeviceEnergyVO deviceNow = null;
            int index = 0;
            if (fragment.expandedPosition < fragment.adapter.getGroupCount()) {
                deviceNow = (DeviceEnergyVO) fragment.adapter.getGroup(fragment.expandedPosition);
                if (deviceNow.getMeasurePoints() != null && deviceNow.getMeasurePoints().size() > 0) {
                    for (DeviceEnergyVO vo : fragment.adapter.getDatas()) {
                        if (vo.getId().equals(deviceNow.getId())) {
                            vo.setMeasurePoints(deviceNow.getMeasurePoints());
                            isSendSuccess = true;
                            break;
                        }
                        index++;
                    }
                }
            }
            if (!isSendSuccess) {
                if (fragment.adapter.getGroupCount() > fragment.expandedPosition) {
                    fragment.deviceListView.expandGroup(fragment.expandedPosition);
                } else {
                    fragment.deviceListView.expandGroup(0);
                }
            } else {
                fragment.deviceListView.expandGroup(index);
            }
        } else if (fragment.expandedPosition == -2) {
            fragment.deviceListView.expandGroup(0);
        } else if (fragment.adapter.getGroupCount() > fragment.expandedPosition) {
            if (fragment.expandedPosition >= 0) {
                fragment.deviceListView.expandGroup(fragment.expandedPosition);
            }
        } else {
            fragment.deviceListView.expandGroup(0);
        }
    }
}
