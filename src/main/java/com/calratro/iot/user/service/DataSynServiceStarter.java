/*
 * Tick listener used by MessageService's timer. It starts DataSynService whenever ServiceUtil
 * finds no running service named "DataSynService", and prints exceptions so they do not leave
 * onTick.
 */
package com.calratro.iot.user.service;

import android.content.Intent;

import com.android.third.util.DebugUtil;
import com.calratro.iot.user.timer.TimedTask;
import com.calratro.iot.user.util.ServiceUtil;

class DataSynServiceStarter implements TimedTask.TickListener {

    final MessageService service;

    DataSynServiceStarter(MessageService service) {
        this.service = service;
    }

    @Override
    public void onTick() {
        try {
            // Mirrors MessageServiceStarter with the two services swapped.
            if(!ServiceUtil.isServiceRunning(service,"DataSynService")){
                Intent iService = new Intent(service, DataSynService.class);
                service.startService(iService);
                DebugUtil.error("DataSynService","Start DataSynService");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
