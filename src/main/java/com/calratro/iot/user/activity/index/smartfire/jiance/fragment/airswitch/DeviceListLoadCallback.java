/*
 * Turns the server's device list for the chosen module into selectable rows for the select-device
 * screen. Each reply item is copied into a new row with its part name and id as point name and id,
 * plus product number, switch state and module fields, and every row gets the activity's
 * selectedModuleId. Rows whose point id matches an earlier choice in selectedDevices start out
 * selected. The finished list then replaces the adapter's data.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceListVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TimeFenVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class DeviceListLoadCallback implements TaskCallback {
    final SelectDeviceActivity activity;

    DeviceListLoadCallback(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        // Only a created code is handled. Any other code, a blank body or an empty parsed list
        // leaves the adapter showing its previous rows.
        switch (resData.getCode()) {
            case ErrorCodes.CODE_CREATED:
                if (!StringUtils.isBlank(resData.getData())){
                    List<DeviceListVO> datas = activity.parseJsonList(resData.getData(), DeviceListVO.class);
                    if (datas != null && datas.size() > 0) {
                        List<TimeFenVO.deviceListData> data = new ArrayList<>();
                        if (datas != null && datas.size() > 0) {
                            for (int i = 0; i < datas.size(); i++) {
                                TimeFenVO.deviceListData deviceListData = new TimeFenVO.deviceListData();
                                deviceListData.setModuleSid(datas.get(i).getModuleSid()); //设备moduleSid
                                // The reply's part name and part id become the row's point name
                                // and point id, which are used as the row's key later.
                                deviceListData.setPointName(datas.get(i).getPartName()); //通道名称
                                deviceListData.setModuleName(datas.get(i).getModuleName());
                                deviceListData.setPointId(datas.get(i).getPartId());//通道id
                                deviceListData.setPartProductNum(datas.get(i).getPartProductNum());//产品型号
                                deviceListData.setSwitchPointState(datas.get(i).getSwitchPointState());
                                // The module id comes from the popup choice, not from the reply.
                                deviceListData.setModuleId(activity.selectedModuleId);

                                data.add(deviceListData);
                            }
                            /** 已选中的设置为选中*/
                            if (activity.selectedDevices != null && activity.selectedDevices.size() > 0) {
                                // Earlier choices are matched by point id.
                                for (int i = 0; i < activity.selectedDevices.size(); i++) {
                                    for (int j = 0; j < data.size(); j++) {
                                        // Objects.equals also matches two null ids. For example,
                                        // earlier choices with ids a and c against rows a and b
                                        // mark only row a.
                                        if (Objects.equals(activity.selectedDevices.get(i).getPointId(), data.get(j).getPointId())) {
                                            data.get(j).setSelect(true);
                                        }
                                    }
                                }
                            }
                            // setNewData replaces the whole list, so selections survive a reload
                            // only through the matching above.
                            activity.adapter.setNewData(data);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFinished() {

    }
}
