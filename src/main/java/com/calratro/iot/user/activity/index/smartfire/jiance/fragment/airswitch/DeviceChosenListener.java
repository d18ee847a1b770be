/*
 * Reacts to a choice in the module popup. It shows the module's name, stores its id and reloads
 * the device list for that module.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.activity.comm.OptionPopup;
import com.calratro.iot.user.vo.TimeFenVO;

class DeviceChosenListener  implements OptionPopup.DeviceSelectCallback {
    final SelectDeviceActivity activity;

    DeviceChosenListener(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TimeFenVO v, int index) {
        activity.systemFormView.setText(v.getName());
        // Set before loadDevices so that rows built from the loaded list carry this module's id.
        activity.selectedModuleId = v.getId();
        activity.loadDevices();
    }
}
