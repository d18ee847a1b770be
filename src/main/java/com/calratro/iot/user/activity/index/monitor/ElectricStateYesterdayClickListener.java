/*
 * Reuses the today listener's behaviour with the two tabs swapped and the period key yesterDay.
 */
package com.calratro.iot.user.activity.index.monitor;

/**
 * 昨日曲线：选中昨日标签并按昨日重新请求图表数据
 */
class ElectricStateYesterdayClickListener extends ElectricStateTodayClickListener {

    ElectricStateYesterdayClickListener(ElectricStateCommentFullScreenActivity activity) {
        super(activity, activity.yesterdayTab, activity.todayTab, "yesterDay");
    }
}
