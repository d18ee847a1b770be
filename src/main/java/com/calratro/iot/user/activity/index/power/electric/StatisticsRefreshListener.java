/*
 * Forwards the onfresh callback to the statistics fragment's onRefresh, so a pull reloads the
 * page.
 */
package com.calratro.iot.user.activity.index.power.electric;

class StatisticsRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final Fragment_Electric_Statistics statistics;

    StatisticsRefreshListener(Fragment_Electric_Statistics statistics){
        this.statistics=statistics;
    }

    @Override
    public void onfresh() {
        statistics.onRefresh();
    }
}
