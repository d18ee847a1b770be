/*
 * Switches the full-screen chart between two kinds when a tab is picked: rbtnElec sets chartType 1
 * and rbtnLoad sets chartType 0. The chart then reloads for the same deviceId.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.widget.RadioGroup;

import com.calratro.iot.user.R;

/**
 * 选项卡选择监听实现
 *
 */
class LoadFullScreenCheckListener implements RadioGroup.OnCheckedChangeListener {

    final LoadFullScreenActivity activity;

    LoadFullScreenCheckListener(LoadFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves chartType unchanged and loads nothing.
        if (checkedId == R.id.rbtnElec) {
            activity.chartType = 1;
            activity.loadChart(activity.deviceId, activity.chartType);
        } else if (checkedId == R.id.rbtnLoad) {
            activity.chartType = 0;
            activity.loadChart(activity.deviceId, activity.chartType);
        }
    }

}
