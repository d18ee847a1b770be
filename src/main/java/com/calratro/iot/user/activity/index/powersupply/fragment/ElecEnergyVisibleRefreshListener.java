/*
 * Runs on each timer tick and reloads the energy statistics fragment only while its isShowing flag
 * is set. A hidden fragment skips periodic reloads.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.calratro.iot.user.timer.TimedTask;

class ElecEnergyVisibleRefreshListener implements TimedTask.TickListener {

    final ElecEnergyStatisticsFragment fragment;

    ElecEnergyVisibleRefreshListener(ElecEnergyStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick() {
        if (fragment.isShowing) {
            fragment.onRefresh();
        }
    }
}
