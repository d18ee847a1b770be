/*
 * Routes point actions from MeasurePointAdapter rows to RealTimeDataActivity. Action type "5" goes
 * through the password dialog first, whose confirm listener then calls switchControl with the
 * entered password. Any other type calls switchControl straight away.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import android.view.View;

import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter.MeasurePointAdapter;
import com.calratro.iot.user.vo.MeasurePointVO;

class RealTimeDataActionListener implements MeasurePointAdapter.OnPointClickListener {

    final RealTimeDataActivity activity;

    RealTimeDataActionListener(RealTimeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPointAction(View view, MeasurePointVO point, String actionType) {
        if ("5".equals(actionType)) {
            // 开关量操作显示密码输入框
            activity.showPasswordDialog(point);
        } else {
            // 非开关量操作不传密码
            activity.switchControl(point, null, actionType);
        }
    }

}
