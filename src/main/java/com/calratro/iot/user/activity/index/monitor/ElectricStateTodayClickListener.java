/*
 * One listener class serves either date tab. The one-argument constructor takes todayTab as the
 * selected tab, yesterdayTab as the other, and "toDay" as the date type, while the four-argument
 * form takes any pair of tabs and any type. A click styles the selected tab white on the blue
 * shape and the other blue on white, then reloads the chart.
 */
package com.calratro.iot.user.activity.index.monitor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.user.R;

/**
 * 今日曲线：选中今日标签并按今日重新请求图表数据
 */
class ElectricStateTodayClickListener implements View.OnClickListener {

    final ElectricStateCommentFullScreenActivity activity;
    final TextView selectedTab;
    final TextView otherTab;
    final String dateType;

    ElectricStateTodayClickListener(ElectricStateCommentFullScreenActivity activity) {
        this(activity, activity.todayTab, activity.yesterdayTab, "toDay");
    }

    ElectricStateTodayClickListener(ElectricStateCommentFullScreenActivity activity, TextView selectedTab,
                                    TextView otherTab, String dateType) {
        this.activity = activity;
        this.selectedTab = selectedTab;
        this.otherTab = otherTab;
        this.dateType = dateType;
    }

    @Override
    public void onClick(View v) {
        selectedTab.setTextColor(Color.parseColor("#ffffff"));
        selectedTab.setBackgroundResource(R.drawable.shape_color_147ae1_radius_7);
        otherTab.setTextColor(Color.parseColor("#147AE1"));
        otherTab.setBackgroundResource(R.color.white);
        // dateType is stored before loadChartData so that the reload uses the new type.
        activity.dateType = dateType;
        activity.loadChartData();
    }
}
