/*
 * Started service that owns a TimedTask with a MessageServiceStarter listener, which starts
 * MessageService when it is not running. MessageService does the same for this service, so each
 * restarts the other.
 */
package com.calratro.iot.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calratro.iot.user.timer.TimedTask;

public class DataSynService extends Service {

    private TimedTask syncTimer;

    public DataSynService() {
        super();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startSync();
        // START_STICKY is passed in the flags slot; the returned value comes from the base
        // implementation.
        return super.onStartCommand(intent, START_STICKY,startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startSync() {
        // The first start command only constructs the timer; later commands call start() on the
        // existing one.
        if(syncTimer==null){
            syncTimer = new TimedTask(this.getApplicationContext(), 5, new MessageServiceStarter(this));
        }else{
            syncTimer.start();
        }
    }
}
