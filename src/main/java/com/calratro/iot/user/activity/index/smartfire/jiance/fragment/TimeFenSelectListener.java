/*
 * Applies a module chosen in the option popup to TimeFenFragment. It shows the module's name in
 * systemFormText, stores its id and sid, and then calls onRefresh so the reload uses them.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.activity.comm.OptionPopup;
import com.calratro.iot.user.vo.TimeFenVO;

/**
 * 时段设置 - 具体设备事件监听器
 */
class TimeFenSelectListener implements OptionPopup.DeviceSelectCallback {

    final TimeFenFragment fragment;

    TimeFenSelectListener(TimeFenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(TimeFenVO vo, int type) {
        fragment.systemFormText.setText(vo.getName());
        fragment.moduleId = vo.getId();
        fragment.moduleSid = vo.getSid();
        fragment.onRefresh();
    }

}
