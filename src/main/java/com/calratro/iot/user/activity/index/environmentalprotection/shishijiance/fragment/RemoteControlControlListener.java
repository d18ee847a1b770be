/*
 * Routes a control button press from the point adapter to Fragment_RemoteControl. Command type "5"
 * opens the password dialog for that point, and any other type is sent at once with a null
 * password.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import android.view.View;

import com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter.MonitorPointAdapter;
import com.calratro.iot.user.vo.MeasurePointVO;

class RemoteControlControlListener implements MonitorPointAdapter.ControlListener {
    final Fragment_RemoteControl owner;

    RemoteControlControlListener(Fragment_RemoteControl f) {
        owner = f;
    }

    @Override
    public void onControlClick(View view, MeasurePointVO vo, String commandType) {
        if ("5".equals(commandType)) {
            owner.showPasswordDialog(vo);
        } else {
            owner.sendControl(vo, null, commandType);
        }
    }
}
