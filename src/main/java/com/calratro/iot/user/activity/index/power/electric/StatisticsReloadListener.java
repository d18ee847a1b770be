/*
 * Reloads the statistics page through onRefresh on each timer tick, but only while the fragment's
 * isStarted flag is true. Ticks at other times are ignored.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.calratro.iot.user.timer.TimedTask;

class StatisticsReloadListener implements TimedTask.TickListener {

    final Fragment_Electric_Statistics statistics;

    StatisticsReloadListener(Fragment_Electric_Statistics statistics){
        this.statistics=statistics;
    }

    @Override
    public void onTick() {
        if (statistics.isStarted) {
            statistics.onRefresh();
        }
    }
}
