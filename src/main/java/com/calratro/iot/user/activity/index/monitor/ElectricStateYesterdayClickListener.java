package com.calratro.iot.user.activity.index.monitor;

import android.graphics.Color;
import android.view.View;

import com.calratro.iot.user.R;

/**
 * 昨日曲线：选中昨日标签并按昨日重新请求图表数据
 */
class ElectricStateYesterdayClickListener implements View.OnClickListener {

    final ElectricStateCommentFullScreenActivity activity;

    ElectricStateYesterdayClickListener(ElectricStateCommentFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.yesterdayTab.setTextColor(Color.parseColor("#ffffff"));
        activity.yesterdayTab.setBackgroundResource(R.drawable.shape_color_147ae1_radius_7);
        activity.todayTab.setTextColor(Color.parseColor("#147AE1"));
        activity.todayTab.setBackgroundResource(R.color.white);
        activity.dateType = "yesterDay";
        activity.loadAlarmNotifies();
    }
}
