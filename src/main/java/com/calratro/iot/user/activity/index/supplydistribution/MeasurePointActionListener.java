/*
 * Routes a control action from a measure point row. The parameter "5" opens the activity's
 * password dialog for that point; any other value goes straight to sendSwitchControl with a null
 * second argument.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import android.view.View;

import com.calratro.iot.user.adapter.RealTimeMonitorAdapter;
import com.calratro.iot.user.vo.MeasurePointVO;

class MeasurePointActionListener implements RealTimeMonitorAdapter.OnPointControlListener {
    final RealTimeMonitorActivity activity;

    MeasurePointActionListener(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPointControl(View v, MeasurePointVO point, String param) {
        if ("5".equals(param)) { // 需要输入密码
            activity.showPasswordDialog(point);
        } else {
            activity.sendSwitchControl(point, null, param);
        }
    }
}
