package com.calratro.iot.user.activity.index.monitor;

import android.graphics.Color;
import android.view.View;

import com.calratro.iot.user.R;

/**
 * 今日曲线：选中今日标签并按今日重新请求图表数据
 */
class ElectricStateTodayClickListener implements View.OnClickListener {

    final ElectricStateCommentFullScreenActivity activity;

    ElectricStateTodayClickListener(ElectricStateCommentFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.todayTab.setTextColor(Color.parseColor("#ffffff"));
        activity.todayTab.setBackgroundResource(R.drawable.shape_color_147ae1_radius_7);
        activity.yesterdayTab.setTextColor(Color.parseColor("#147AE1"));
        activity.yesterdayTab.setBackgroundResource(R.color.white);
        activity.dateType = "toDay";
        activity.loadAlarmNotifies();
    }
}
