/*
 * Resets only the time field chosen by pickTarget to "不限" and then resets loadMoreHandler.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.view.View;

class RepairHistoryResetClickListener implements View.OnClickListener {
    
    private final RepairHistoryActivity activity;

    RepairHistoryResetClickListener(RepairHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {// 重置
        // pickTarget 0 selects the begin time, and any other value selects the end time.
        if (activity.pickTarget == 0) {
            activity.beginTimeView.setText("不限");
        } else {
            activity.endTimeView.setText("不限");
        }
        activity.loadMoreHandler.reset();
    }

}
