/*
 * Tick listener used by DataSynService's timer. It starts MessageService whenever ServiceUtil
 * finds no running service named "MessageService", and prints exceptions so they do not leave
 * onTick.
 */
package com.calratro.iot.user.service;

import android.content.Intent;

import com.android.third.util.DebugUtil;
import com.calratro.iot.user.timer.TimedTask;
import com.calratro.iot.user.util.ServiceUtil;

class MessageServiceStarter implements TimedTask.TickListener {

    final DataSynService service;

    MessageServiceStarter(DataSynService service) {
        this.service = service;
    }

    @Override
    public void onTick() {
        try {
            if(!ServiceUtil.isServiceRunning(service,"MessageService")){
                Intent iService = new Intent(service, MessageService.class);
                service.startService(iService);
                DebugUtil.error("MessageService","Start MessageService");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
