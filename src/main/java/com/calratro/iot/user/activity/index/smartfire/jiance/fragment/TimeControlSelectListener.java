/*
 * Applies a module chosen in the option popup to TimeControlFragment. It shows the module's name,
 * stores its id and sid in moduleId and moduleSid, and only then calls onRefresh, so the reload
 * reads the new values.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.activity.comm.OptionPopup;
import com.calratro.iot.user.vo.TimeFenVO;

/**
 * 时段设置 - 具体设备事件监听器
 */
class TimeControlSelectListener implements OptionPopup.DeviceSelectCallback {

    final TimeControlFragment fragment;

    TimeControlSelectListener(TimeControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(TimeFenVO vo, int type) {
        fragment.systemForm.setText(vo.getName());
        fragment.moduleId = vo.getId();
        fragment.moduleSid = vo.getSid();
        fragment.onRefresh();
    }

}
